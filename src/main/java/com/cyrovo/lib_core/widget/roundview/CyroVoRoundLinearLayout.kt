/*
 * Gives a LinearLayout a CyroVoRoundDrawable background built from its XML attributes, and
 * forwards every CyroVoRoundViewDelegate call to that drawable. All constructors chain into the
 * three-argument one. Only that constructor creates the drawable and then hands it to
 * CyroVoViewHelper, so one drawable serves the view for its whole life. The Int color setters wrap
 * the value with ColorStateList.valueOf, so they reach the same drawable method as the
 * ColorStateList variants.
 */
package com.cyrovo.lib_core.widget.roundview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.LinearLayout

open class CyroVoRoundLinearLayout : LinearLayout, CyroVoRoundViewDelegate {
    /**
     * Set once, only in the three-argument constructor. The shorter constructors reach it through
     * this(...), so every construction path initializes it.
     */
    private val roundBg: CyroVoRoundDrawable

    /**
     * Overrides View.setBackgroundColor without calling super, so the color is stored in the round
     * drawable instead of replacing the background. For example, 0xFFFF0000 becomes a state list
     * that reports red for every state.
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

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        roundBg = CyroVoRoundDrawable.fromAttributeSet(context, attrs, defStyleAttr)
        // roundBg has to exist before this call, because it is passed to CyroVoViewHelper as this
        // layout's background.
        CyroVoViewHelper.setBackgroundKeepingPadding(this, roundBg)
    }
}
