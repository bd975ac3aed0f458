package com.cyrovo.lib_core.listener

import android.view.View
import com.cyrovo.lib_core.widget.CyroVoToolBarView

/**
 * Called on toolbar clicks with the clicked view and its CyroVoToolBarView.ViewType.
 */
interface OnToolBarClickListener {
    fun onClickToolBarView(view: View, event: CyroVoToolBarView.ViewType)
}
