/*
 * A plain View whose only behavior is drawing a CyroVoRoundDrawable background. It is built and
 * driven like the other round widgets: the three-argument constructor creates the drawable from
 * attrs and defStyleAttr, and each delegate setter forwards to it. Unlike the layout and text
 * variants, this class is final, so it cannot be subclassed.
 */
package com.cyrovo.lib_core.widget.roundview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View

/**
 * @desc   : 实现自定义背景的View
 */
class CyroVoRoundView : View, CyroVoRoundViewDelegate {

    /**
     * Holds the drawable for the view's lifetime. No setter replaces it; the setters only change
     * its colors, stroke and corner sizes.
     */
    private val roundBg: CyroVoRoundDrawable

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

    /**
     * Instances created from code reach the drawable factory with null attrs and defStyleAttr 0,
     * so later setter calls are how they get styled.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        roundBg = CyroVoRoundDrawable.fromAttributeSet(context, attrs, defStyleAttr)
        CyroVoViewHelper.setBackgroundKeepingPadding(this, roundBg)
    }

}
