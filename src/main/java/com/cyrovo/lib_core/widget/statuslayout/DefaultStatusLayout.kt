package com.cyrovo.lib_core.widget.statuslayout

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cyrovo.lib_core.R

/**
 * 默认状态布局（status_layout_default_*）
 * The image and text are the first ImageView and the first TextView (other than the retry view) in
 * the layout. The retry view is R.id.rtv_refresh, or the whole layout when it has none.
 */
class DefaultStatusLayout(val view: View) {

    val retryView: View = view.findViewById(R.id.rtv_refresh) ?: view

    val imageView: ImageView? = findFirst(view, ImageView::class.java)

    val textView: TextView? = findFirst(view, TextView::class.java)

    private fun <V : View> findFirst(v: View, type: Class<V>): V? {
        if (v !== retryView && type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) {
            for (i in 0 until v.childCount) {
                findFirst(v.getChildAt(i), type)?.let { return it }
            }
        }
        return null
    }
}
