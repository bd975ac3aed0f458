/*
 * Shows a popup list of Option items that a tap outside cannot close. Item clicks and back presses
 * are handed to the optional callback.
 */
package com.jalnotra.loveplatform.dialog

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.jalnotra.lib_service.model.Option
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.adapter.StoryTextAdapter
import com.jalnotra.loveplatform.listener.StoryTextListener
import razerdp.basepopup.BasePopupWindow

class StoryTextDialog(context: Context) : BasePopupWindow(context) {
    private val adapter by lazy {
        StoryTextAdapter().apply {
            // The callback is read when a click happens, not when the adapter is made, so it may
            // be set after construction; while it is null, clicks do nothing.
            setOnItemClickListener { _, _, position ->
                callback?.onItemClick(this.getItem(position))
            }
        }
    }

    init {
        setContentView(R.layout.dialog_story_text)
        setOutSideDismiss(false)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = CyroVoLinearLayoutManager(context)
            adapter = this@StoryTextDialog.adapter
        }
    }

    /**
     * Replaces the whole list shown in the popup.
     */
    fun setList(list: List<Option>) {
        adapter.setList(list)
    }

    var callback: StoryTextListener? = null

    override fun onBackPressed(): Boolean {
        // Every back press is reported to the callback when one is set.
        callback?.onBackPress()
        return false
    }
}
