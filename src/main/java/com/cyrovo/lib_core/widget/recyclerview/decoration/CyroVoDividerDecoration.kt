/*
 * Draws dividers under list items. getItemOffsets reserves height pixels below each item that
 * isLast rejects, and onDraw paints a rectangle in that gap between the padded, inset left and
 * right ends.
 */
package com.cyrovo.lib_core.widget.recyclerview.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * 纵向列表分割线: 每一项下方画一条 [height] 像素高的 [color] 线, 最后一项除外.
 * [left] / [right] 是线两端相对列表内边距的缩进（像素）.
 */
class CyroVoDividerDecoration @JvmOverloads constructor(
    @ColorInt color: Int,
    private val height: Int,
    private val left: Int = 0,
    private val right: Int = 0
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Uses the same isLast test as onDraw, so the gaps and the lines match.
        if (!isLast(view, parent, state)) {
            outRect.set(0, 0, 0, height)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val start = (parent.paddingLeft + left).toFloat()
        val end = (parent.width - parent.paddingRight - right).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent, state)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Starts below the child's bottom margin and follows translationY, so the lines move
            // with item animations.
            val top = child.bottom + params.bottomMargin + child.translationY
            c.drawRect(start, top, end, top + height, paint)
        }
    }

    private fun isLast(view: View, parent: RecyclerView, state: RecyclerView.State): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position are treated as last, so they get no gap and no line.
        return position == RecyclerView.NO_POSITION || position == state.itemCount - 1
    }
}
