package com.cyrovo.lib_core.widget.statuslayout

import android.view.View

/**
 * Called when the retry view of a default status layout is clicked, with that view and the status
 * being shown.
 */
interface OnStatusRetryClickListener {
    fun onClickRetry(view: View, status: StatusLayoutType)
}
