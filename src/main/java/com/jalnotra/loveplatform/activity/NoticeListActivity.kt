/*
 * Paged list of notices built on the shared simple-list activity base, which takes the recycler
 * view, refresh layout and adapter from the overrides here. The nested NoticeListViewModel
 * supplies the data: requestData fetches one page through AppRepository.newsFindList, and getType
 * reports the element type of that page's list. Tapping an item is handled in NoticeListAdapter,
 * not here.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel
import com.jalnotra.lib_service.activity.SusheSimpleListActivity
import com.jalnotra.lib_service.databinding.IncludeSusheDefaultRecyclerviewListBinding
import com.jalnotra.lib_service.model.NewsFildListEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.adapter.NoticeListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.reflect.Type


class NoticeListActivity :
    SusheSimpleListActivity<IncludeSusheDefaultRecyclerviewListBinding, NoticeListActivity.NoticeListViewModel, NewsFildListEntity.ListBean, NoticeListAdapter>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NoticeListActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * Returns the views from the included list layout, so the base class refreshes and pages
     * inside this layout.
     */
    override fun bindingRecyclerView(): RecyclerView = binding.recyclerView

    override fun bindingRefreshLayout(): SmartRefreshLayout = binding.refreshLayout

    override fun initAdapter(): NoticeListAdapter {
        return NoticeListAdapter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Runs the base list setup first, then applies this page's grey background and title on
        // top.
        super.initView(rootView, savedInstanceState)
        setBackgroundColor(Color.parseColor("#F2F3F5"))
        setToolBarTitle("小素通知")
    }


    /**
     * Declared as the activity's second type argument, which ties this class to the activity's
     * view model.
     */
    class NoticeListViewModel: SimpleListViewModel<NewsFildListEntity.ListBean>() {
        override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<NewsFildListEntity.ListBean>> {
            return AppRepository.newsFindList(page)
        }

        override fun getType(): Type {
            // The anonymous TypeToken subclass keeps the generic argument at runtime. A plain
            // MutableList class reference would lose ListBean to type erasure.
            return object : TypeToken<MutableList<NewsFildListEntity.ListBean>>() {}.type
        }
    }

}
