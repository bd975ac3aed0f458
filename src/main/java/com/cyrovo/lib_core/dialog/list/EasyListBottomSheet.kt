/*
 * Shows a list of strings in a bottom sheet dialog whose container is rounded. Construction
 * inflates the layout, attaches a BottomSheetItemAdapter with a divider to the recycler view,
 * rounds the container and then calls the extConfig hook, so subclasses can add to the adapter
 * once it exists. Callers then supply rows with pushData and react to taps through
 * setOnItemClickListener; both go straight to the adapter.
 */
package com.cyrovo.lib_core.dialog.list

import android.content.Context
import android.graphics.Color

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cyrovo.lib_core.R
import com.cyrovo.lib_core.adapter.BottomSheetItemAdapter
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoDividerDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundLinearLayout

/**
 * @Description: 列表弹框
 */
open class EasyListBottomSheet(context: Context) :
    BottomSheetDialog(context, R.style.BottomSheetDialog) {

    // region Members
    private var rlContent: CyroVoRoundLinearLayout? = null
    private var recyclerview: RecyclerView? = null
    /**
     * Assigned during construction, so it is non-null once the constructor returns unless someone
     * reassigns it.
     */
    var adapter: BottomSheetItemAdapter? = null
    // endregion

    init {
        initConfig()
    }

    private fun initConfig() {
        // The adapter is created before the views are looked up, so it exists when it is bound to
        // the recycler view and when extConfig runs.
        adapter = BottomSheetItemAdapter()
        setContentView(R.layout.dialog_easy_list_bottomsheet)
        recyclerview = findViewById(R.id.recyclerView)
        rlContent = findViewById(R.id.rl_content)
        recyclerview?.layoutManager = CyroVoLinearLayoutManager(context)
        recyclerview?.addItemDecoration(
            CyroVoDividerDecoration(
                Color.parseColor("#F2F3F5"),
                SizeUtils.dp2px(0.75f)
            )
        )
        recyclerview?.adapter = adapter
        setRound()
        // This runs last, after the adapter is attached, so overrides can add views to it. It is
        // called from init, so property initializers in a subclass have not run yet when it
        // executes.
        extConfig()
    }

    open fun extConfig() {

    }

    /**
     * 推送数据
     */
    fun pushData(list: List<String>) {
        adapter?.setList(list)
    }

    /**
     * 监听点击事件
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        adapter?.setOnItemClickListener(listener)
    }

    private fun setRound() {
        // The first two entries are 10dp in pixels and the last two are 0; how each slot is used
        // is up to setRoundEasyArraySize.
        val arraySize =
            floatArrayOf(
                SizeUtils.dp2px(10f).toFloat(),
                SizeUtils.dp2px(10f).toFloat(),
                0f, 0f
            )
        rlContent?.setRoundEasyArraySize(arraySize)
    }

}
