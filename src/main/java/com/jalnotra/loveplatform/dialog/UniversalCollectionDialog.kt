/*
 * Shows ExchangeEntityList items in a three-column grid popup that closes from its tv_sure button.
 */
package com.jalnotra.loveplatform.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoGridLayoutManager
import com.jalnotra.lib_service.model.ExchangeEntityList
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.adapter.UniversalCollectionAdapter
import razerdp.basepopup.BasePopupWindow

class UniversalCollectionDialog(context: Context) : BasePopupWindow(context) {
    private val adapter by lazy {
        UniversalCollectionAdapter()
    }

    init {
        setContentView(R.layout.dialog_universal_collection)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = CyroVoGridLayoutManager(context, 3)
            adapter = this@UniversalCollectionDialog.adapter
        }
        // The tv_sure button is the only dismissal this class wires up itself.
        findViewById<AppCompatTextView>(R.id.tv_sure).setOnClickListener { dismiss() }
    }

    /**
     * Replaces the grid contents; this works whether or not the popup is showing.
     */
    fun setList(list: List<ExchangeEntityList>) {
        adapter.setList(list)
    }
}
