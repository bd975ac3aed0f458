/*
 * Extends the list bottom sheet with a cancel footer below the rows. The footer is added in the
 * extConfig hook, which runs during the parent's construction after the adapter exists. Tapping
 * its cancel text dismisses the sheet and then notifies the listener set through
 * setOnCancelClickListener, if there is one.
 */
package com.cyrovo.lib_core.dialog.select

import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatTextView

import com.cyrovo.lib_core.R
import com.cyrovo.lib_core.dialog.list.EasyListBottomSheet

/**
 * @Description: 列表弹框（带取消按钮）
 */
class EasySelectBottomSheet(context: Context) : EasyListBottomSheet(context) {

    // region Members
    private var onCancelClickListener: OnCancelClickListener? = null

    // endregion

    override fun extConfig() {
        val footer = LayoutInflater.from(context)
            .inflate(R.layout.footer_easy_select_bottomsheet, null)
        adapter?.addFooterView(footer)
        footer.findViewById<AppCompatTextView>(R.id.tv_cancel)
            .setOnClickListener {
                dismiss()
                onCancelClickListener?.onCancel()
            }
    }


    fun setOnCancelClickListener(listener: OnCancelClickListener) {
        this.onCancelClickListener = listener
    }

    interface OnCancelClickListener {
        fun onCancel()
    }
}
