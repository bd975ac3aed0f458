/*
 * Image cell that sizes itself from a picture's dimensions before loading its url. The sizes are
 * built from cells one third of a content width, which is 80% of the screen minus 68dp, with a 6dp
 * gap between cells.
 */
package com.jalnotra.loveplatform.widgets.nineimage

import android.content.Context
import android.util.AttributeSet
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.widthAndHeight

class Wrap4ImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Corner4ImageView(context, attrs, defStyleAttr) {
    private var gap = SizeUtils.dp2px(6f)

    fun pushData(url: String, curWidth: Int, curHeight: Int) {
        val gw = (ScreenUtils.getScreenWidth() * 0.8f).toInt()
        val cwh = gw - SizeUtils.dp2px(68f)
        val gV = (cwh - 2 * gap) / 3f
        val resolution = curWidth.toFloat() / curHeight
        // Equal sides, including 0 by 0 where the ratio is NaN, give a 2×2-cell square. A ratio
        // above 2 gives full width by one cell, below 1 gives 2 by 3 cells, and otherwise full
        // width by two cells.
        if (resolution == 1f || curWidth == curHeight) {
            val width = (2 * gV + gap).toInt()
            widthAndHeight(width, width)
        } else if (resolution > 2f) {
            widthAndHeight(cwh, gV.toInt())
        } else if (resolution < 0.5f) {
            val width = (2 * gV + gap).toInt()
            val height = (3 * gV + 2 * gap).toInt()
            widthAndHeight(width, height)
        } else if (resolution >= 0.5f && resolution < 1f) {
            val width = (2 * gV + gap).toInt()
            val height = (3 * gV + 2 * gap).toInt()
            widthAndHeight(width, height)
        } else {
            val height = (2 * gV + gap).toInt()
            widthAndHeight(cwh, height)
        }
        load(context, url)
    }
}
