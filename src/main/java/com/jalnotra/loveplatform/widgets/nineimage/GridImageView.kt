/*
 * Lays out image cells in a three-column grid, with special shapes for two, three, four and six
 * images. setImagesData trims the list and computes the row count. It adds or removes child views
 * to match, creating them through the adapter and keeping them in imageViewList for reuse, then
 * requests layout. onMeasure derives the cell size from the width, gap and child count, and
 * layoutChildrenView places each child with that same gridSize while the adapter displays its
 * item. setAdapter must be called before setImagesData, because cells can only be created through
 * the adapter.
 */
package com.jalnotra.loveplatform.widgets.nineimage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.cyrovo.lib_core.ext.widthAndHeight
import com.cyrovo.lib_core.log.CyroVoLogger
import com.jalnotra.loveplatform.R

class GridImageView<T> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Every cell ever created, indexed by position. Views removed from the layout stay here, so
     * getImageView can reattach the same instance, click listener included, when the list grows
     * again.
     */
    private val imageViewList: MutableList<View> = mutableListOf()

    //image list data
    private var imgDataList: List<T>? = null

    //image list thumb data
    private var imageThumb: List<T>? = null

    //origin list data
    private var originList: List<T>? = null

    //image grid 2D matrix
    private var columnCount = 0
    /**
     * Rows needed for the trimmed list, set by setImagesData; after that call columnCount is 3,
     * taken from calculateGridParam.
     */
    private var rowCount = 0
    /**
     * Side of one small square cell in pixels. It is recomputed on every measure and read by
     * layout, grid1Point5Width and grid2Width, so layout depends on a prior measure with the same
     * child count.
     */
    private var gridSize = 0

    //grid adapter
    private var adapter: GridImageViewAdapter<T>? = null

    //grid gap
    private var gap = 0
    //max image size
    private var maxSize = 0

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CyroVoNineImageView)
        // The styleable's first entry is read as a dimension into gap, default 0, and its second
        // as an int into maxSize, default 6.
        gap = typedArray.getDimension(0, 0f).toInt()
        maxSize = typedArray.getInt(1, 6)
        typedArray.recycle()
    }


    /**
     * Only the width spec matters: the height is derived from it and replaces the result of
     * super.onMeasure. With width 1000 and gap 10, two children get 495-pixel cells and height
     * 495; three or four get gridSize 326 and height 662; six get height 998; five fall to the
     * plain grid with two rows, height 662.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)

        val height = if (childCount > 0) {
            if (childCount == 2) {
                // Two cells of one and a half small widths plus one gap fill the row: 2 × 1.5 ×
                // (width − gap) / 3 + gap ≈ width.
                gridSize = (width - gap) / 3
                val h = grid1Point5Width
                setMeasuredDimension(width, h)
                repeat(childCount) {
                    val childrenView = getChildAt(it)
                    childrenView.widthAndHeight(grid1Point5Width, grid1Point5Width)
                    measureChild(childrenView, widthMeasureSpec, heightMeasureSpec)
                }
                h
            } else if (childCount == 3) {
                gridSize = (width - 2 * gap) / 3
                val h = 2 * gridSize + gap
                setMeasuredDimension(width, h)
                repeat(childCount) {
                    val childrenView = getChildAt(it)
                    // The first child spans a 2×2 block, two cells plus the gap between them, and
                    // the other children sit beside or below it.
                    if (it == 0) {
                        childrenView.widthAndHeight(grid2Width, grid2Width)
                        measureChild(childrenView, widthMeasureSpec, heightMeasureSpec)
                    } else {
                        childrenView.widthAndHeight(gridSize, gridSize)
                        measureChild(childrenView, widthMeasureSpec, heightMeasureSpec)
                    }
                }
                h
            } else if (childCount == 4) {
                // Four images use a 2×2 block of small cells, leaving the third column empty.
                gridSize = (width - 2 * gap) / 3
                val h = 2 * gridSize + gap
                setMeasuredDimension(width, h)
                repeat(childCount) {
                    val childrenView = getChildAt(it)
                    childrenView.widthAndHeight(gridSize, gridSize)
                    measureChild(childrenView, widthMeasureSpec, heightMeasureSpec)
                }
                h
            } else if (childCount == 6) {
                // Six images get a 2×2 first cell, two small cells to its right and a row of three
                // below, so three rows.
                gridSize = (width - 2 * gap) / 3
                val h = 3 * gridSize + 2 * gap
                setMeasuredDimension(width, h)
                repeat(childCount) {
                    val childrenView = getChildAt(it)
                    if (it == 0) {
                        childrenView.widthAndHeight(grid2Width, grid2Width)
                        measureChild(childrenView, widthMeasureSpec, heightMeasureSpec)
                    } else {
                        childrenView.widthAndHeight(gridSize, gridSize)
                        measureChild(childrenView, widthMeasureSpec, heightMeasureSpec)
                    }
                }
                h
            } else {
                // Every other count, one and five included, is a plain grid of columnCount columns
                // and rowCount rows; a single image gets one small cell.
                gridSize = (width - (columnCount - 1) * gap) / columnCount
                val h = rowCount * gridSize + gap * (rowCount - 1)
                setMeasuredDimension(width, h)
                repeat(childCount) {
                    val childrenView = getChildAt(it)
                    childrenView.widthAndHeight(gridSize, gridSize)
                    measureChild(childrenView, widthMeasureSpec, heightMeasureSpec)
                }
                h
            }
        } else {
            // With no children the view reports a square of the full width.
            setMeasuredDimension(width, width)
            width
        }
    }

    /**
     * The given bounds are ignored; children are placed from this view's origin using gridSize
     * from the last measure.
     */
    override fun onLayout(withChange: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutChildrenView()
    }

    /**
     * Each pass also hands every child its item to adapter.onDisplayImage, so images are rebound
     * on every layout, not only when data changes. This relies on imgDataList holding an entry for
     * each child.
     */
    private fun layoutChildrenView() {
        if (childCount > 0) {
            if (childCount == 2) {
                repeat(childCount) {
                    val childrenView = getChildAt(it)
                    adapter?.onDisplayImage(
                        context,
                        childrenView,
                        originList,
                        imgDataList!!,
                        imgDataList!![it],
                        maxSize,
                        it
                    )
                    when (it) {
                        0 -> {
                            val left = 0
                            val top = 0
                            val right = left + grid1Point5Width
                            val bottom = top + grid1Point5Width
                            childrenView.layout(left, top, right, bottom)
                        }

                        1 -> {
                            // Starts one gap after the first cell; with width 1000 and gap 10 it
                            // spans 505 to 1000.
                            val left = grid1Point5Width + gap
                            val top = 0
                            val right = left + grid1Point5Width
                            val bottom = top + grid1Point5Width
                            childrenView.layout(left, top, right, bottom)
                        }
                    }
                }
            } else if (childCount == 3) {
                repeat(childCount) {
                    val childrenView = getChildAt(it)
                    adapter?.onDisplayImage(
                        context,
                        childrenView,
                        originList,
                        imgDataList!!,
                        imgDataList!![it],
                        maxSize,
                        it
                    )
                    when (it) {
                        0 -> {
                            val left = 0
                            val top = 0
                            val right = left + grid2Width
                            val bottom = top + grid2Width
                            childrenView.layout(left, top, right, bottom)
                        }

                        1 -> {
                            // The right column begins after the 2×2 block and its gap. With width
                            // 1000 and gap 10 it starts at x 672, and the second small cell drops
                            // to y 336.
                            val left = grid2Width + gap
                            val top = 0
                            val right = left + gridSize
                            val bottom = top + gridSize
                            childrenView.layout(left, top, right, bottom)
                        }

                        2 -> {
                            val left = grid2Width + gap
                            val top = gridSize + gap
                            val right = left + gridSize
                            val bottom = top + gridSize
                            childrenView.layout(left, top, right, bottom)
                        }
                    }
                }
            } else if (childCount == 4) {
                repeat(childCount) {
                    val childrenView = getChildAt(it)
                    adapter?.onDisplayImage(
                        context,
                        childrenView,
                        originList,
                        imgDataList!!,
                        imgDataList!![it],
                        maxSize,
                        it
                    )
                    when (it) {
                        0 -> {
                            val left = 0
                            val top = 0
                            val right = left + gridSize
                            val bottom = top + gridSize
                            childrenView.layout(left, top, right, bottom)
                        }

                        1 -> {
                            val left = gridSize + gap
                            val top = 0
                            val right = left + gridSize
                            val bottom = top + gridSize
                            childrenView.layout(left, top, right, bottom)
                        }

                        2 -> {
                            val left = 0
                            val top = gridSize + gap
                            val right = left + gridSize
                            val bottom = top + gridSize
                            childrenView.layout(left, top, right, bottom)
                        }

                        3 -> {
                            val left = gridSize + gap
                            val top = gridSize + gap
                            val right = left + gridSize
                            val bottom = top + gridSize
                            childrenView.layout(left, top, right, bottom)
                        }
                    }
                }
            } else if (childCount == 6) {
                repeat(childCount) {
                    val childrenView = getChildAt(it)
                    adapter?.onDisplayImage(
                        context,
                        childrenView,
                        originList,
                        imgDataList!!,
                        imgDataList!![it],
                        maxSize,
                        it
                    )
                    when (it) {
                        0 -> {
                            val left = 0
                            val top = 0
                            val right = left + grid2Width
                            val bottom = top + grid2Width
                            childrenView.layout(left, top, right, bottom)
                        }

                        1 -> {
                            val left = grid2Width + gap
                            val top = 0
                            val right = left + gridSize
                            val bottom = top + gridSize
                            childrenView.layout(left, top, right, bottom)
                        }

                        2 -> {
                            val left = grid2Width + gap
                            val top = gridSize + gap
                            val right = left + gridSize
                            val bottom = top + gridSize
                            childrenView.layout(left, top, right, bottom)
                        }

                        // The bottom row starts below the 2×2 block at grid2Width + gap, which is
                        // two cells plus two gaps. For the same reason the third cell in that row
                        // shares the x of the right column.
                        3 -> {
                            val left = 0
                            val top = grid2Width + gap
                            val right = left + gridSize
                            val bottom = top + gridSize
                            childrenView.layout(left, top, right, bottom)
                        }

                        4 -> {
                            val left = gridSize + gap
                            val top = grid2Width + gap
                            val right = left + gridSize
                            val bottom = top + gridSize
                            childrenView.layout(left, top, right, bottom)
                        }

                        5 -> {
                            val left = gridSize * 2 + gap * 2
                            val top = grid2Width + gap
                            val right = left + gridSize
                            val bottom = top + gridSize
                            childrenView.layout(left, top, right, bottom)
                        }
                    }
                }
            } else {
                repeat(childCount) {
                    val childrenView = getChildAt(it)
                    adapter?.onDisplayImage(
                        context,
                        childrenView,
                        originList,
                        imgDataList!!,
                        imgDataList!![it],
                        maxSize,
                        it
                    )
                    // Row-major placement: with three columns, index 4 lands in row 1, column 1,
                    // at (gridSize + gap, gridSize + gap).
                    val rowNum = it / columnCount
                    val columnNum = it % columnCount
                    val left = (gridSize + gap) * columnNum
                    val top = (gridSize + gap) * rowNum
                    val right = left + gridSize
                    val bottom = top + gridSize
                    childrenView.layout(left, top, right, bottom)
                }
            }
        }
    }


    /**
     * Used only by the two-image layout and truncated to an int, e.g. gridSize 330 gives 495.
     */
    private val grid1Point5Width: Int
        get() = (1.5f * gridSize).toInt()

    /**
     * A cell spanning two columns and the gap between them, e.g. gridSize 326 and gap 10 give 662.
     */
    private val grid2Width: Int
        get() = (2f * gridSize + gap).toInt()

    /**
     * Only passed to onItemImageClick as thumbs; it has no effect on measure or layout.
     */
    fun setImageThumb(mImageThumb: ArrayList<T>?) {
        imageThumb = mImageThumb
    }

    /**
     * set image data
     * @param list image data
     */
    fun setImagesData(list: List<T>?) {
        // A null or empty list hides the view and returns at once, leaving the current children,
        // data and grid counts unchanged.
        if (list.isNullOrEmpty()) {
            visibility = GONE
            return
        } else {
            visibility = VISIBLE
        }
        // The untrimmed list is what the adapter's display and click callbacks receive as origin.
        originList = list

        var imageList = list

        // trim image list data
        if (maxSize > 0) {
            // A maxSize of zero or less disables trimming. Otherwise subList gives a view of the
            // first maxSize items, e.g. nine images with maxSize 6 keep items 0 to 5.
            imageList = if (list.size > maxSize) {
                list.subList(0, maxSize)
            } else {
                list
            }
        }

        // Rows are n / 3 rounded up, with three columns; they matter only for counts without a
        // special shape.
        val gridParam = calculateGridParam(imageList.size)
        rowCount = gridParam[0]
        columnCount = gridParam[1]

        // The first fill adds a cell per item. Later calls only add or remove the difference from
        // the previous count, so the number of children follows the list.
        if (imgDataList == null) {
            for (i in imageList.indices) {
                // Without an adapter getImageView yields null, and the method stops here before
                // imgDataList is set or layout is requested.
                val iv = getImageView(i) ?: return
                addView(iv, generateDefaultLayoutParams())
            }
        } else {
            val oldViewCount = imgDataList!!.size
            val newViewCount = imageList.size
            if (oldViewCount > newViewCount) {
                // Removes trailing views from the layout only, e.g. going from 6 to 4 removes
                // positions 4 and 5; they stay in imageViewList for reuse.
                removeViews(newViewCount, oldViewCount - newViewCount)
            } else if (oldViewCount < newViewCount) {
                for (i in oldViewCount until newViewCount) {
                    val iv = getImageView(i) ?: return
                    addView(iv, generateDefaultLayoutParams())
                }
            }
        }
        imgDataList = imageList
        // The child count may be unchanged, so a layout pass is requested to rebind images through
        // onDisplayImage.
        requestLayout()
    }

    /**
     * get or create imageView
     * @param position
     * @return add to parent view : ImageView
     */
    private fun getImageView(position: Int): View? {
        val imageView: View?
        if (position < imageViewList.size) {
            imageView = imageViewList[position]
        } else {
            if (adapter != null) {
                // New cells come from generateImageView, which returns a new Corner4ImageView.
                val iv = adapter!!.generateImageView(
                    context, position
                )
                imageViewList.add(iv)
                imageView = iv
                // The listener keeps the position it was created for but reads imgDataList,
                // originList and imageThumb when clicked, so it passes the data current at click
                // time.
                iv.setOnClickListener {
                    adapter!!.onItemImageClick(
                        context, iv, position, imgDataList, originList, imageThumb
                    )
                }
            } else {
                imageView = null
                CyroVoLogger.e(
                    "NineImageView",
                    "Your must set a NineImageViewAdapter for NineImageView",
                )
            }
        }
        return imageView
    }

    /**
     * set customize adapter
     * @param adapter
     */
    fun setAdapter(adapter: GridImageViewAdapter<T>) {
        // Read when cells are created and on every layout and click, so it must be set before
        // setImagesData.
        this.adapter = adapter
    }

    /**
     * set gap
     * @param gap
     */
    fun setGap(gap: Int) {
        // Requests no layout; the new gap applies on the next measure and layout pass.
        this.gap = gap
    }

    /**
     * set max image size
     * @param maxSize
     */
    fun setMaxSize(maxSize: Int) {
        // Read only by setImagesData, so it affects the next list passed in, not the one already
        // shown.
        this.maxSize = maxSize
    }

    private fun calculateGridParam(imagesSize: Int): IntArray {
        val gridParam = IntArray(2)
        // Rounds up: seven images give 2 + 1 = 3 rows, six give 2.
        gridParam[0] = imagesSize / 3 + if (imagesSize % 3 == 0) 0 else 1
        gridParam[1] = 3 // 3列
        return gridParam
    }
}
