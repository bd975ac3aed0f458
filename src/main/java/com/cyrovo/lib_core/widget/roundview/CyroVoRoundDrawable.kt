/*
 * GradientDrawable with a fill that follows state, a stroke and a radius for each corner. Stroke
 * width and colour are kept so either can be changed alone. The eight-value radii array is the
 * working copy every radius setter edits before handing a fresh copy to cornerRadii.
 * fromAttributeSet builds one from the CyroVoRoundView XML attributes.
 */
package com.cyrovo.lib_core.widget.roundview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.cyrovo.lib_core.R

/**
 * @desc   : 圆角背景: 背景色、描边、四个角的圆角（可按状态变色）
 * Corner order everywhere is top-left, top-right, bottom-right, bottom-left.
 */
class CyroVoRoundDrawable : GradientDrawable() {

    /**
     * Kept so setStrokeColor can reapply the stroke with the current width.
     */
    private var strokeWidth = 0

    /**
     * Kept so setStrokeWidth can reapply the stroke with the current colours.
     */
    private var strokeColors: ColorStateList? = null

    // 每个角两个值(x, y), 顺序: 上左、上右、下右、下左
    private val radii = FloatArray(8)

    /**
     * A null list makes the fill transparent.
     */
    fun setBackgroundColor(colors: ColorStateList?) {
        // Passing a ColorStateList lets the fill follow the view's state.
        setColor(colors ?: ColorStateList.valueOf(Color.TRANSPARENT))
    }

    fun setStrokeWidth(width: Int) {
        setStrokeWidthAndColor(width, strokeColors)
    }

    fun setStrokeColor(colors: ColorStateList?) {
        setStrokeWidthAndColor(strokeWidth, colors)
    }

    fun setStrokeWidthAndColor(width: Int, colors: ColorStateList?) {
        strokeWidth = width
        strokeColors = colors
        // A null colour list still sets the width, but the stroke is drawn transparent.
        setStroke(width, colors ?: ColorStateList.valueOf(Color.TRANSPARENT))
    }

    fun setRoundTopLeft(topLeftSize: Float) {
        setCorner(0, topLeftSize)
    }

    fun setRoundTopRight(topRightSize: Float) {
        setCorner(1, topRightSize)
    }

    fun setRoundBottomRight(bottomRightSize: Float) {
        setCorner(2, bottomRightSize)
    }

    fun setRoundBottomLeft(bottomLeftSize: Float) {
        setCorner(3, bottomLeftSize)
    }

    /**
     * The same radius on all four corners.
     */
    fun setRoundSize(size: Float) {
        radii.fill(size)
        // copyOf hands over a separate array, so later edits to radii take effect only through the
        // next assignment.
        cornerRadii = radii.copyOf()
    }

    /**
     * Eight values, an (x, y) pair per corner, as [GradientDrawable.setCornerRadii]; missing values
     * are 0.
     */
    fun setRoundArraySize(arraySize: FloatArray) {
        for (i in radii.indices) {
            // For example, four values fill indices 0 to 3 (the top-left and top-right pairs) and
            // the other corners become 0; values past the eighth are ignored.
            radii[i] = arraySize.getOrElse(i) { 0f }
        }
        cornerRadii = radii.copyOf()
    }

    /**
     * One value per corner (top-left, top-right, bottom-right, bottom-left); missing corners are 0,
     * so floatArrayOf(r, r) rounds only the top.
     */
    fun setRoundEasyArraySize(arraySize: FloatArray) {
        for (corner in 0 until 4) {
            val size = arraySize.getOrElse(corner) { 0f }
            // Corner 2 (bottom-right) writes indices 4 and 5, its x and y radius.
            radii[corner * 2] = size
            radii[corner * 2 + 1] = size
        }
        cornerRadii = radii.copyOf()
    }

    /**
     * The single-corner setters keep the other three corners as they were.
     */
    private fun setCorner(corner: Int, size: Float) {
        radii[corner * 2] = size
        radii[corner * 2 + 1] = size
        cornerRadii = radii.copyOf()
    }

    companion object {
        /**
         * Reads the CyroVoRoundView attributes. A per-corner radius overrides cyrovo_round_radius for
         * that corner; unset colours are transparent.
         */
        @JvmStatic
        fun fromAttributeSet(context: Context, attrs: AttributeSet?, defStyleAttr: Int): CyroVoRoundDrawable {
            val drawable = CyroVoRoundDrawable()
            // defStyleAttr lets a theme attribute supply defaults; no default style resource is
            // used.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.CyroVoRoundView, defStyleAttr, 0)
            drawable.setBackgroundColor(ta.getColorStateList(R.styleable.CyroVoRoundView_cyrovo_round_background_color))
            drawable.setStrokeWidthAndColor(
                ta.getDimensionPixelSize(R.styleable.CyroVoRoundView_cyrovo_round_stroke_width, 0),
                ta.getColorStateList(R.styleable.CyroVoRoundView_cyrovo_round_stroke_color)
            )
            // The shared radius is the fallback that each corner's getDimension below reads.
            val radius = ta.getDimension(R.styleable.CyroVoRoundView_cyrovo_round_radius, 0f)
            drawable.setRoundEasyArraySize(
                floatArrayOf(
                    ta.getDimension(R.styleable.CyroVoRoundView_cyrovo_round_radius_top_left, radius),
                    ta.getDimension(R.styleable.CyroVoRoundView_cyrovo_round_radius_top_right, radius),
                    ta.getDimension(R.styleable.CyroVoRoundView_cyrovo_round_radius_bottom_right, radius),
                    ta.getDimension(R.styleable.CyroVoRoundView_cyrovo_round_radius_bottom_left, radius)
                )
            )
            // A TypedArray must be recycled after reading.
            ta.recycle()
            return drawable
        }
    }
}
