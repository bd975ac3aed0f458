package com.cyrovo.lib_core.widget.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表/网格的等距间隔（像素）. 网格按列数均分, 线性列表视作一列（横向时行列互换）.
 * 默认四周边缘也留出 [space]; setPaddingEdgeSide(false) 时只保留项与项之间的间隔.
 */
class CyroVoSpaceDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    private var paddingEdgeSide = true

    fun setPaddingEdgeSide(paddingEdgeSide: Boolean) {
        this.paddingEdgeSide = paddingEdgeSide
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val layoutManager = parent.layoutManager
        val spanCount = (layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val horizontal = (layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        val column = position % spanCount
        val row = position / spanCount
        // Offsets across the lines (columns of a vertical grid), shared so every cell gets the same
        // width.
        val crossStart: Int
        val crossEnd: Int
        if (paddingEdgeSide) {
            crossStart = space - column * space / spanCount
            crossEnd = (column + 1) * space / spanCount
        } else {
            crossStart = column * space / spanCount
            crossEnd = space - (column + 1) * space / spanCount
        }
        // Offsets along the list: space before the first row only with edges, after every row
        // but the last without.
        val lastRow = (state.itemCount - 1) / spanCount
        val mainStart = if (paddingEdgeSide && row == 0) space else 0
        val mainEnd = if (paddingEdgeSide || row < lastRow) space else 0
        if (horizontal) {
            outRect.set(mainStart, crossStart, mainEnd, crossEnd)
        } else {
            outRect.set(crossStart, mainStart, crossEnd, mainEnd)
        }
    }
}
