/*
 * Callback contract for a dialog's left, right and confirm buttons, each receiving the clicked
 * view.
 */
package com.cyrovo.lib_core.listener

import android.view.View

interface SimpleConfirmClickListener {

    fun onLeftBtnClick(view: View)

    fun onRightBtnClick(view: View)

    fun onConfirmBtnClick(view: View)

    /**
     * Implements every callback as a no-op, so subclasses override only the buttons they handle.
     */
    open class DefaultListener : SimpleConfirmClickListener {
        override fun onLeftBtnClick(view: View) {}

        override fun onRightBtnClick(view: View) {}

        override fun onConfirmBtnClick(view: View) {}
    }
}
