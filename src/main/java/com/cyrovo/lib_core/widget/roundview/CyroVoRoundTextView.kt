/*
 * Applies the shared round background to an AppCompatTextView. The three-argument constructor
 * builds a CyroVoRoundDrawable from the view's attributes and hands it to CyroVoViewHelper, and
 * every CyroVoRoundViewDelegate method then forwards to that drawable. Text handling is inherited
 * as it is, and only the background color is redirected, through the setBackgroundColor override.
 * The class is open, so subclasses can override individual forwards.
 */
package com.cyrovo.lib_core.widget.roundview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

open class CyroVoRoundTextView : AppCompatTextView, CyroVoRoundViewDelegate {
    /**
     * A non-null val with no initializer at its declaration. Kotlin accepts it because the one-
     * and two-argument constructors delegate to the three-argument one, which assigns it.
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

    /**
     * Width is an Int while corner sizes are Float. The color is wrapped as a one-color
     * ColorStateList, so both stroke properties are set on the drawable in one call.
     */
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
        // The drawable is created first because CyroVoViewHelper is given it as this text view's
        // background.
        CyroVoViewHelper.setBackgroundKeepingPadding(this, roundBg)
    }
}
