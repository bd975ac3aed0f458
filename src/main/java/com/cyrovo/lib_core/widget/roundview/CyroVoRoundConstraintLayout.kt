/*
 * A ConstraintLayout whose background is a CyroVoRoundDrawable read from the layout's XML
 * attributes when the view is created. That drawable is stored in roundBg and handed once, from
 * the init block, to CyroVoViewHelper.setBackgroundKeepingPadding. All CyroVoRoundViewDelegate
 * setters forward to this one drawable, so later color, stroke and corner calls change the
 * existing background in place. Int color arguments are turned into a single-color ColorStateList
 * with ColorStateList.valueOf before they are forwarded.
 */
package com.cyrovo.lib_core.widget.roundview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

/**
 * 圆角ConstraintLayout，代码动态设置drawable
 * 使用 [CyroVoRoundDrawable] 作为背景
 * 从属性中读取配置可以使用 [CyroVoRoundDrawable.fromAttributeSet] 方法
 */
open class CyroVoRoundConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs, defStyleAttr), CyroVoRoundViewDelegate {
    /**
     * This initializer runs before the init block that follows it, so the drawable is ready when
     * it is set as the background.
     */
    private var roundBg: CyroVoRoundDrawable = CyroVoRoundDrawable.fromAttributeSet(context, attrs, defStyleAttr)

    init {
        CyroVoViewHelper.setBackgroundKeepingPadding(this, roundBg)
    }

    /**
     * Overrides View.setBackgroundColor so that a plain color tints roundBg instead of replacing
     * the rounded background.
     */
    override fun setBackgroundColor(color: Int) {
        roundBg.setBackgroundColor(ColorStateList.valueOf(color))
    }

    override fun setBackgroundColors(colors: ColorStateList?) {
        roundBg.setBackgroundColor(colors)
    }

    override fun setStrokeWidth(width: Int) {
        roundBg.setStrokeWidth(width)
    }

    override fun setStrokeColor(color: Int) {
        roundBg.setStrokeColor(ColorStateList.valueOf(color))
    }

    override fun setStrokeColors(colors: ColorStateList?) {
        roundBg.setStrokeColor(colors)
    }

    override fun setStrokeWidthAndColor(width: Int, color: Int) {
        roundBg.setStrokeWidthAndColor(width, ColorStateList.valueOf(color))
    }

    /**
     * Both the width and the colors go to the drawable in one call, and a null colors value is
     * forwarded as is.
     */
    override fun setStrokeWidthAndColors(width: Int, colors: ColorStateList?) {
        roundBg.setStrokeWidthAndColor(width, colors)
    }

    override fun setRoundTopLeft(topLeftSize: Float) {
        roundBg.setRoundTopLeft(topLeftSize)
    }

    override fun setRoundTopRight(topRightSize: Float) {
        roundBg.setRoundTopRight(topRightSize)
    }

    override fun setRoundBottomRight(bottomRightSize: Float) {
        roundBg.setRoundBottomRight(bottomRightSize)
    }

    override fun setRoundBottomLeft(bottomLeftSize: Float) {
        roundBg.setRoundBottomLeft(bottomLeftSize)
    }

    override fun setRoundSize(size: Float) {
        roundBg.setRoundSize(size)
    }

    override fun setRoundArraySize(arraySize: FloatArray) {
        roundBg.setRoundArraySize(arraySize)
    }

    override fun setRoundEasyArraySize(arraySize: FloatArray) {
        roundBg.setRoundEasyArraySize(arraySize)
    }
}
