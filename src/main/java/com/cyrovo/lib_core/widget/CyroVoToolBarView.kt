/*
 * A toolbar built on a rounded constraint layout: init inflates a fixed layout of left text/image,
 * center text, right text/image and a bottom line, reads the styled XML attributes and applies
 * them through the same private setters the public chained API uses. Every setter reaches a child
 * through getView, which maps a ViewType to one of the lateinit fields, so those fields must be
 * assigned in init before any setter runs. At construction each side slot shows either its text or
 * its image. Clicks on the four side children are forwarded to an optional listener, tagged with
 * their ViewType.
 */
package com.cyrovo.lib_core.widget

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.R
import com.cyrovo.lib_core.listener.OnToolBarClickListener
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundConstraintLayout
import java.io.Serializable

/**
 *     desc   : 基于圆角View: toolbar标题 View
 */
class CyroVoToolBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CyroVoRoundConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var tvLeft: AppCompatTextView
    private lateinit var imgLeft: AppCompatImageView
    private lateinit var tvCenter: AppCompatTextView
    private lateinit var tvRight: AppCompatTextView
    private lateinit var imgRight: AppCompatImageView
    private lateinit var bottomLine: View
    /**
     * Null until setToolBarClickListener is called; clicks that arrive before then are dropped by
     * onClick.
     */
    private var listener: OnToolBarClickListener? = null

    init {
        // With attachToRoot true the layout's children are added to this view and inflate returns
        // this root, so the findViewById calls below search this toolbar.
        val view = LayoutInflater.from(context).inflate(R.layout.view_toolbar, this, true)
        // When attrs is null every read below returns its given default.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CyroVoToolbarView)

        //获取样式xml参数
        val centerTvStr1 = typedArray.getString(R.styleable.CyroVoToolbarView_cyrovo_centerText)
        // The same attribute is read twice: getString returns a literal or resolved string,
        // getResourceId returns a reference id or 0, and the id is used only when the string is
        // empty.
        val centerTvStr2 = typedArray.getResourceId(R.styleable.CyroVoToolbarView_cyrovo_centerText, 0)
        // 0 is the "unset" default, so an explicitly transparent color (also 0) is treated as
        // unset and skipped at the color check below.
        val centerTvColor1 = typedArray.getColor(R.styleable.CyroVoToolbarView_cyrovo_centerTextColor, 0)
        // The default is given in sp and converted to pixels, then applied with COMPLEX_UNIT_PX so
        // it is not scaled twice; e.g. 18 sp at a scaled density of 2.0 gives 36 px.
        val centerTvSize = typedArray.getDimensionPixelSize(
            R.styleable.CyroVoToolbarView_cyrovo_centerTextSize,
            SizeUtils.sp2px(18f)
        )
        val leftTvStr1 = typedArray.getString(R.styleable.CyroVoToolbarView_cyrovo_leftText)
        val leftTvStr2 = typedArray.getResourceId(R.styleable.CyroVoToolbarView_cyrovo_leftText, 0)
        val leftTvColor1 = typedArray.getColor(R.styleable.CyroVoToolbarView_cyrovo_leftTextColor, 0)
        val leftTvSize = typedArray.getDimensionPixelSize(
            R.styleable.CyroVoToolbarView_cyrovo_leftTextSize,
            SizeUtils.sp2px(16f)
        )
        val rightTvStr1 = typedArray.getString(R.styleable.CyroVoToolbarView_cyrovo_rightText)
        val rightTvStr2 = typedArray.getResourceId(R.styleable.CyroVoToolbarView_cyrovo_rightText, 0)
        val rightTvColor1 = typedArray.getColor(R.styleable.CyroVoToolbarView_cyrovo_rightTextColor, 0)
        val rightTvSize = typedArray.getDimensionPixelSize(
            R.styleable.CyroVoToolbarView_cyrovo_rightTextSize,
            SizeUtils.sp2px(16f)
        )
        // Image attributes are drawable resource ids; 0 means none was given.
        val rightIb = typedArray.getResourceId(R.styleable.CyroVoToolbarView_cyrovo_rightImageView, 0)
        val leftIb = typedArray.getResourceId(R.styleable.CyroVoToolbarView_cyrovo_leftImageView, 0)
        val showBottomLine =
            typedArray.getBoolean(R.styleable.CyroVoToolbarView_cyrovo_showBottomLine, false)
        // All attribute reads are done before recycle; the TypedArray must not be touched after
        // this.
        typedArray.recycle()

        //初始化view
        tvLeft = view.findViewById(R.id.tv_left)
        imgLeft = view.findViewById(R.id.img_left)
        tvCenter = view.findViewById(R.id.tv_center)
        tvRight = view.findViewById(R.id.tv_right)
        imgRight = view.findViewById(R.id.img_right)
        bottomLine = view.findViewById(R.id.bottom_line)

        //设置监听
        tvLeft.setOnClickListener(this)
        imgLeft.setOnClickListener(this)
        tvRight.setOnClickListener(this)
        imgRight.setOnClickListener(this)

        //是否显示底边线
        showLine(showBottomLine)

        //设置文字和布局
        if (!TextUtils.isEmpty(centerTvStr1)) {
            // setText also makes the center text visible.
            setText(ViewType.CENTER_TEXT, centerTvStr1)
        } else if (centerTvStr2 != 0) {
            setText(ViewType.CENTER_TEXT, context.resources.getString(centerTvStr2))
        }
        // The size is applied even when no center text was given, so later text set in code gets
        // it too.
        setTextPxSize(ViewType.CENTER_TEXT, centerTvSize)
        if (centerTvColor1 != 0) {
            setTextColorInt(ViewType.CENTER_TEXT, centerTvColor1)
        }

        // If both the text and the image attribute are given for a side, this branch hides the
        // image and shows the text, then the image branch further down hides the text and shows
        // the image, so the image ends up visible.
        if (!TextUtils.isEmpty(leftTvStr1)) {
            setVisible(ViewType.LEFT_IMAGE, false)
            setText(ViewType.LEFT_TEXT, leftTvStr1)
        } else if (leftTvStr2 != 0) {
            setVisible(ViewType.LEFT_IMAGE, false)
            setText(ViewType.LEFT_TEXT, context.resources.getString(leftTvStr2))
        }
        setTextPxSize(ViewType.LEFT_TEXT, leftTvSize)
        if (leftTvColor1 != 0) {
            setTextColorInt(ViewType.LEFT_TEXT, leftTvColor1)
        }

        if (!TextUtils.isEmpty(rightTvStr1)) {
            setVisible(ViewType.RIGHT_IMAGE, false)
            setText(ViewType.RIGHT_TEXT, rightTvStr1)
        } else if (rightTvStr2 != 0) {
            setVisible(ViewType.RIGHT_IMAGE, false)
            setText(ViewType.RIGHT_TEXT, context.resources.getString(rightTvStr2))
        }
        setTextPxSize(ViewType.RIGHT_TEXT, rightTvSize)
        if (rightTvColor1 != 0) {
            setTextColorInt(ViewType.RIGHT_TEXT, rightTvColor1)
        }

        // Runs after the text branches, which is why an image attribute overrides a text attribute
        // on the same side.
        if (leftIb != 0) {
            setVisible(ViewType.LEFT_TEXT, false)
            setImageView(ViewType.LEFT_IMAGE, leftIb)
        }

        if (rightIb != 0) {
            setVisible(ViewType.RIGHT_TEXT, false)
            setImageView(ViewType.RIGHT_IMAGE, rightIb)
        }
    }

    /**
     * 接口回调
     */
    fun setToolBarClickListener(listener: OnToolBarClickListener): CyroVoToolBarView {
        // Replaces any previous listener; returns this for chaining.
        this.listener = listener
        return this
    }

    /**
     * Toolbar样式
     */
    enum class ToolBarBg : Serializable {
        /**
         * Serializable, so a value can be placed in a Bundle or Intent extra.
         */
        WHITE
    }

    /**
     * 底边线
     */
    private fun showLine(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden line takes no layout space.
        bottomLine.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * get 图片设置 view
     */
    private fun setImageScaleType(type: ViewType, scaleType: ImageView.ScaleType) {
        (getView(type) as? AppCompatImageView)?.scaleType = scaleType
    }

    /**
     * The safe cast makes this a no-op when the type maps to a text view; the image is made
     * visible before its resource is set.
     */
    private fun setImageView(type: ViewType, src: Int) {
        (getView(type) as? AppCompatImageView)?.visibility = View.VISIBLE
        (getView(type) as? AppCompatImageView)?.setImageResource(src)
    }

    /**
     * Same as the resource overload but takes a bitmap; a text-view type is ignored.
     */
    private fun setImageView(type: ViewType, bm: Bitmap) {
        (getView(type) as? AppCompatImageView)?.visibility = View.VISIBLE
        (getView(type) as? AppCompatImageView)?.setImageBitmap(bm)
    }

    /**
     * get 文字设置 view
     */
    private fun setText(type: ViewType, text: String?) {
        (getView(type) as? AppCompatTextView)?.visibility = View.VISIBLE
        (getView(type) as? AppCompatTextView)?.text = text ?: ""
    }

    /**
     * Uses a hard cast, so the type must map to a text view; an image type throws
     * ClassCastException.
     */
    private fun setTextPxSize(type: ViewType, size: Int) {
        (getView(type) as AppCompatTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    /**
     * Takes a color resource id and resolves it to an ARGB int before applying; setTextColorInt
     * takes the ARGB int directly.
     */
    private fun setTextColor(type: ViewType, color: Int) {
        setTextColorInt(type, getResourcesColor(color))
    }

    private fun setTextColorInt(type: ViewType, color: Int) {
        (getView(type) as? AppCompatTextView)?.setTextColor(color)
    }

    /**
     * ContextCompat.getColor throws Resources.NotFoundException when the id is not a color
     * resource.
     */
    private fun getResourcesColor(color: Int): Int {
        return ContextCompat.getColor(context, color)
    }

    /**
     * Maps each ViewType to its inflated child; every setter and visibility change acts on the
     * view returned here.
     */
    private fun getView(viewType: ViewType): View {
        return when (viewType) {
            ViewType.LEFT_TEXT -> tvLeft
            ViewType.LEFT_IMAGE -> imgLeft
            ViewType.CENTER_TEXT -> tvCenter
            ViewType.RIGHT_IMAGE -> imgRight
            ViewType.RIGHT_TEXT -> tvRight
            else -> View(context)
        }
    }

    /**===============================================================
     * 状态设置
     *=================================================================*/

    /**
     * 设置toolbar view是否显示
     */
    fun setToolBarViewVisible(isVisible: Boolean, vararg events: ViewType): CyroVoToolBarView {
        // Types are applied in the order given, duplicates are just applied again, and an empty
        // vararg changes nothing but still returns this.
        events.forEach {
            when (it) {
                ViewType.LEFT_TEXT -> setLeftTextVisible(isVisible)
                ViewType.LEFT_IMAGE ->  setLeftImageVisible(isVisible)
                ViewType.CENTER_TEXT -> setCenterTextVisible(isVisible)
                ViewType.RIGHT_IMAGE ->  setRightImageVisible(isVisible)
                ViewType.RIGHT_TEXT ->  setRightTextVisible(isVisible)
                else ->{}
            }
        }
        return this
    }

    /**
     * 设置左图片是否显示
     */
    private fun setLeftImageVisible(isVisible: Boolean) : CyroVoToolBarView{
        // These private wrappers each toggle one slot and return this so setToolBarViewVisible can
        // dispatch to them.
        setVisible(ViewType.LEFT_IMAGE, isVisible)
        return this
    }

    /**
     * 设置中间文字是否显示
     */
    private fun setCenterTextVisible(isVisible: Boolean) : CyroVoToolBarView{
        setVisible(ViewType.CENTER_TEXT, isVisible)
        return this
    }
    /**
     * 设置左文字是否显示
     */
    private fun setLeftTextVisible(isVisible: Boolean): CyroVoToolBarView {
        setVisible(ViewType.LEFT_TEXT, isVisible)
        return this
    }

    /**
     * 设置右文字是否显示
     */
    private fun setRightTextVisible(isVisible: Boolean): CyroVoToolBarView {
        setVisible(ViewType.RIGHT_TEXT, isVisible)
        return this
    }

    /**
     * 设置右图片是否显示
     */
    private fun setRightImageVisible(isVisible: Boolean): CyroVoToolBarView {
        setVisible(ViewType.RIGHT_IMAGE, isVisible)
        return this
    }

    /**
     *  各个元素是否显示
     */
    private fun setVisible(type: ViewType, isVisible: Boolean) {
        // GONE removes the element from layout, so the other toolbar children can take its space.
        getView(type).visibility = if (isVisible) View.VISIBLE else View.GONE
    }


    /**===============================================================
     * 属性设置
     *=================================================================*/

    /**
     * 设置参数
     */
    fun setCenterText(resId: Int): CyroVoToolBarView {
        // getText(...).toString() drops any styling spans in the resource; an invalid id throws
        // Resources.NotFoundException.
        setText(ViewType.CENTER_TEXT, context.resources.getText(resId).toString())
        return this
    }

    /**
     * A null text is shown as an empty string, and the center text still becomes visible.
     */
    fun setCenterText(text: String?): CyroVoToolBarView {
        setText(ViewType.CENTER_TEXT, text)
        return this
    }

    fun setCenterTextColor(color: Int): CyroVoToolBarView {
        setTextColor(ViewType.CENTER_TEXT, color)
        return this
    }

    fun setCenterTextColorInt(color: Int): CyroVoToolBarView {
        setTextColorInt(ViewType.CENTER_TEXT, color)
        return this
    }

    /**
     * Unlike the attribute path in init, setting left text here does not hide the left image.
     */
    fun setLeftText(resId: Int): CyroVoToolBarView {
        setText(ViewType.LEFT_TEXT, context.resources.getText(resId).toString())
        return this
    }

    fun setLeftText(text: String?): CyroVoToolBarView {
        setText(ViewType.LEFT_TEXT, text)
        return this
    }

    fun setLeftTextColor(color: Int): CyroVoToolBarView {
        setTextColor(ViewType.LEFT_TEXT, color)
        return this
    }

    fun setLeftTextColorInt(color: Int): CyroVoToolBarView {
        setTextColorInt(ViewType.LEFT_TEXT, color)
        return this
    }

    fun setRightText(resId: Int): CyroVoToolBarView {
        setText(ViewType.RIGHT_TEXT, context.resources.getText(resId).toString())
        return this
    }

    fun setRightText(text: String?): CyroVoToolBarView {
        setText(ViewType.RIGHT_TEXT, text)
        return this
    }

    fun setRightTextColor(color: Int): CyroVoToolBarView {
        setTextColor(ViewType.RIGHT_TEXT, color)
        return this
    }

    fun setRightTextColorInt(color: Int): CyroVoToolBarView {
        setTextColorInt(ViewType.RIGHT_TEXT, color)
        return this
    }

    /**
     * Only the right image can have its scale type changed through the public API.
     */
    fun setRightImageScaleType(scaleType: ImageView.ScaleType): CyroVoToolBarView {
        setImageScaleType(ViewType.RIGHT_IMAGE, scaleType)
        return this
    }

    /**
     * Makes the right image visible but leaves the right text as it is.
     */
    fun setRightImage(bm: Bitmap): CyroVoToolBarView {
        setImageView(ViewType.RIGHT_IMAGE, bm)
        return this
    }

    fun setRightImage(drawable: Int): CyroVoToolBarView {
        setImageView(ViewType.RIGHT_IMAGE, drawable)
        return this
    }

    fun showBottomLine(isVisible: Boolean): CyroVoToolBarView {
        showLine(isVisible)
        return this
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        // Dispatches by child id; the center text never gets this click listener in init, so it
        // never reaches here.
        when (v.id) {
            // The listener is null-checked and then read again with !!, so it must not be cleared
            // from another thread in between.
            R.id.tv_left -> if (listener != null) listener!!.onClickToolBarView(
                v,
                ViewType.LEFT_TEXT
            )
            R.id.img_left -> if (listener != null) listener!!.onClickToolBarView(
                v,
                ViewType.LEFT_IMAGE
            )
            R.id.tv_right -> if (listener != null) listener!!.onClickToolBarView(
                v,
                ViewType.RIGHT_TEXT
            )
            R.id.img_right -> if (listener != null) listener!!.onClickToolBarView(
                v,
                ViewType.RIGHT_IMAGE
            )
        }
    }

    /**
     * view种类
     */
    enum class ViewType {
        /**
         * Used both to select a toolbar child in the setters and to tell the click listener which
         * child was tapped.
         */
        LEFT_TEXT, LEFT_IMAGE, CENTER_TEXT, RIGHT_TEXT, RIGHT_IMAGE
    }
}
