/*
 * Contract for creating a VH holder and binding one T item to it.
 */
package com.cyrovo.lib_core.widget.banner.holder

import android.view.ViewGroup

interface IViewHolder<T, VH> {
    fun onCreateHolder(parent: ViewGroup, viewType: Int): VH
    fun onBindView(holder: VH, data: T, position: Int, size: Int)
}
