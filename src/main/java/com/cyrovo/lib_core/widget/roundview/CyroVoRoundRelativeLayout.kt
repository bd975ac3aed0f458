/*
 * A RelativeLayout variant of the round widgets. Its background is a single CyroVoRoundDrawable,
 * created in the three-argument constructor from attrs and defStyleAttr, and each
 * CyroVoRoundViewDelegate setter is a one-line forward to it. Colors, stroke and corner radii
 * change only through that drawable, and none of the setters here creates a new background object.
 */
package com.cyrovo.lib_core.widget.roundview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.RelativeLayout

open class CyroVoRoundRelativeLayout : RelativeLayout, CyroVoRoundViewDelegate {
    private val roundBg: CyroVoRoundDrawable

    /**
     * Because this override skips super, the platform does not swap in a plain color background,
     * and the drawable that holds the stroke and corner settings stays attached.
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

    /**
     * A view created from code passes null attrs and 0 as defStyleAttr, where 0 means no default
     * style attribute is consulted.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // super(...) has already run when this line executes, so the drawable is created only
        // after the RelativeLayout itself is set up.
        roundBg = CyroVoRoundDrawable.fromAttributeSet(context, attrs, defStyleAttr)
        CyroVoViewHelper.setBackgroundKeepingPadding(this, roundBg)
    }
}
