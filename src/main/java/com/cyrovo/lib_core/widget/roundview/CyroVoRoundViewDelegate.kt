/*
 * Lists the background calls shared by the round widgets. Each of the four views shown implements
 * every method by forwarding it to its CyroVoRoundDrawable.
 */
package com.cyrovo.lib_core.widget.roundview

import android.content.res.ColorStateList

/**
 * @desc   : 用于自定义背景的View，统一实现
 */
interface CyroVoRoundViewDelegate {
    fun setBackgroundColor(color: Int)
    /**
     * The shown implementers pass a null argument straight to the drawable, unchanged.
     */
    fun setBackgroundColors(colors: ColorStateList?)
    fun setStrokeWidth(width: Int)
    fun setStrokeColor(color: Int)
    fun setStrokeColors(colors: ColorStateList?)
    fun setStrokeWidthAndColor(width: Int, color: Int)
    fun setStrokeWidthAndColors(width: Int, colors: ColorStateList?)
    fun setRoundTopLeft(topLeftSize: Float)
    fun setRoundTopRight(topRightSize: Float)
    fun setRoundBottomRight(bottomRightSize: Float)
    fun setRoundBottomLeft(bottomLeftSize: Float)
    fun setRoundSize(size: Float)
    fun setRoundArraySize(arraySize: FloatArray)
    fun setRoundEasyArraySize(arraySize: FloatArray)
}
