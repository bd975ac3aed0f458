package com.cyrovo.lib_core.widget.roundview

import android.graphics.drawable.Drawable
import android.view.View

object CyroVoViewHelper {

    /**
     * Sets the background without letting the drawable's own padding replace the view's padding.
     */
    @JvmStatic
    fun setBackgroundKeepingPadding(view: View, drawable: Drawable?) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        view.background = drawable
        view.setPadding(left, top, right, bottom)
    }
}
