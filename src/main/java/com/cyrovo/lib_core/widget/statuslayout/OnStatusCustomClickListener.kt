package com.cyrovo.lib_core.widget.statuslayout

import android.view.View

/**
 * Called when one of the click views given to showCustomLayout is clicked.
 */
interface OnStatusCustomClickListener {
    fun onCustomClick(view: View)
}
