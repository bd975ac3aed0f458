package com.cyrovo.lib_core.widget.dot

/**
 * Indices are zero-based; CyroVoDotView ignores any outside 0 until total.
 */
interface PagerIndicator {
    fun setNum(num: Int)
    fun getTotal(): Int
    fun getCurrentIndex(): Int
    fun setSelected(index: Int)
}
