/*
 * Draws a horizontal row of circular dots with one child view per page, the selected dot in one
 * color and the rest in another. setNum rebuilds every child and carries the selection over.
 * setSelected then recolors only the old and new dots, which relies on every child being a dot
 * from setNum. Sizes and colors come from styled attributes in init. A click reports the dot's
 * index without moving the selection.
 */
package com.cyrovo.lib_core.widget.dot

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.cyrovo.lib_core.R

class CyroVoDotView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), PagerIndicator {

    private var total: Int = 0

    private var current: Int = 0

    /**
     * 每个小圆点的大小
     */
    private var littleDotSize = LayoutParams.WRAP_CONTENT

    /**
     * 每个小圆点的间隔
     */
    private var dotSpan: Int = 12 * 3

    /**
     * 圆点半径
     */
    private var dotRadius: Float = 2.0f * 3

    /**
     * 选中颜色
     */
    private var selectedColor: ColorStateList? = null

    /**
     * 未选中的颜色
     */
    private var unSelectedColor: ColorStateList? = null

    /**
     * When this is null, the dots still consume clicks but report them nowhere.
     */
    private var onDotClickHandler: OnDotClickHandler? = null

    /**
     * 点击事件处理
     */
    private val mDotClickHandler = OnClickListener { v ->
        if (v is LittleDot) {
            // This only reports the index, so the caller must call setSelected to move the
            // highlight.
            onDotClickHandler?.onDotClick(v.index)
        }
    }

    private inner class LittleDot(context: Context, val index: Int) : View(context) {

        private var mColor = 0

        private val mPaint = Paint()

        init {
            mPaint.isAntiAlias = true
        }

        fun setColor(colors: ColorStateList?) {
            // The color is resolved once against the current drawable state, and a null list gives
            // 0, which is fully transparent.
            val colorTmp = colors?.getColorForState(drawableState, 0) ?: 0
            mColor = colorTmp
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            mPaint.color = mColor
            // The circle is centered across a littleDotSize-wide box and touches its top edge, so
            // the defaults give a center of (15, 6) and a radius of 6.
            canvas.drawCircle((littleDotSize / 2).toFloat(), dotRadius, dotRadius, mPaint)
        }
    }

    fun setOnDotClickHandler(handler: OnDotClickHandler?) {
        onDotClickHandler = handler
    }

    override fun setNum(num: Int) {
        if (num < 0) {
            return
        }
        total = num
        // current survives the rebuild, limited to the last dot, so the selection carries over to
        // the new count. For example, current 5 and num 3 selects index 2.
        if (num > 0 && current >= num) {
            current = num - 1
        }
        // Color changes made through the setters reach dots only through this rebuild or through
        // setSelected.
        removeAllViews()
        orientation = HORIZONTAL
        for (i in 0 until num) {
            val dot = LittleDot(context, i)
            if (i == current) {
                dot.setColor(selectedColor)
            } else {
                dot.setColor(unSelectedColor)
            }
            // The height is 2.1 times the radius, truncated, so a radius of 6 gives 12.6 and then
            // 12. A weight of 1 shares leftover width equally.
            dot.layoutParams = LayoutParams(littleDotSize, (dotRadius * 2.1).toInt(),
                    1f)
            dot.isClickable = true
            dot.setOnClickListener(mDotClickHandler)
            addView(dot)
        }
    }

    override fun getTotal(): Int {
        return total
    }

    override fun getCurrentIndex(): Int {
        return current
    }

    override fun setSelected(index: Int) {
        // Out-of-range and unchanged indices are ignored, so after setNum(0) nothing can be
        // selected.
        if (index >= childCount || index < 0 || current == index) {
            return
        }
        val totalChild = childCount
        // only reset the previous dot if it still exists
        if (current >= 0 && current < totalChild) {
            // The cast holds because setNum adds only LittleDot children.
            val tmpDot = getChildAt(current) as LittleDot
            tmpDot.setColor(unSelectedColor)
        }
        current = index
        val selectedDot = getChildAt(index) as LittleDot
        selectedDot.setColor(selectedColor)
    }

    /**
     * Like the other color setters, this only stores the list, and a null argument is ignored.
     * Dots already shown keep their color until setNum or setSelected recolors them.
     */
    fun setSelectedColor(colors: ColorStateList?) {
        if (null == colors) return
        selectedColor = colors
        invalidate()
    }

    fun setColor(selectedColor: ColorStateList, unSelectedColor: ColorStateList) {
        if (this.selectedColor == selectedColor && this.unSelectedColor == unSelectedColor) {
            return
        }
        this.selectedColor = selectedColor
        this.unSelectedColor = unSelectedColor
        invalidate()
    }

    fun setUnSelectedColor(color: ColorStateList) {
        if (unSelectedColor == color) {
            return
        }
        unSelectedColor = color
        invalidate()
    }

    interface OnDotClickHandler {
        fun onDotClick(index: Int)
    }

    init {
        //此参数居中显示
        gravity = Gravity.CENTER_HORIZONTAL
        // Missing radius or span attributes keep their defaults, while missing color lists stay
        // null and draw transparent dots.
        val arr = context.obtainStyledAttributes(attrs, R.styleable.CyroVoDotView)
        dotRadius = arr.getDimension(R.styleable.CyroVoDotView_cyrovo_dot_radius,
                dotRadius)
        dotSpan = arr.getDimension(R.styleable.CyroVoDotView_cyrovo_dot_span,
                dotSpan.toFloat()).toInt()
        selectedColor = arr.getColorStateList(R.styleable.CyroVoDotView_cyrovo_dot_selected_color)
        unSelectedColor = arr.getColorStateList(R.styleable.CyroVoDotView_cyrovo_dot_unselected_color)
        arr.recycle()
        // This must follow the attribute reads, and the defaults give 36 / 2 + 6 * 2 = 30 px per
        // dot box.
        littleDotSize = (dotSpan / 2 + dotRadius * 2).toInt()
    }
}
