/*
 * Shows the received replies as a paged list with pull-to-refresh. SusheSimpleListActivity drives
 * the screen and calls back for the RecyclerView, refresh layout, adapter and divider. It also
 * uses the nested view model, which fetches each page through AppRepository.receiveReply. That
 * view model's getType supplies the element type used to parse each page.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.reflect.TypeToken
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoDividerDecoration
import com.jalnotra.lib_service.activity.SusheSimpleListActivity
import com.jalnotra.lib_service.databinding.IncludeSusheDefaultRecyclerviewListBinding
import com.jalnotra.lib_service.model.ReceiveReplyEntityList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.adapter.ReplyListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.reflect.Type

class ReplyListActivity :
    SusheSimpleListActivity<IncludeSusheDefaultRecyclerviewListBinding, ReplyListActivity.ReplyListViewModel, ReceiveReplyEntityList, ReplyListAdapter>() {

    companion object {
        fun start(context : Context) {
            val intent = Intent(context, ReplyListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun bindingRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun bindingRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    override fun initAdapter(): ReplyListAdapter {
        return ReplyListAdapter()
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        // The divider height is given as 6 dp and converted to pixels for the current screen
        // density.
        return CyroVoDividerDecoration(Color.parseColor("#f4f4f4"), SizeUtils.dp2px(6f))
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)

        setToolBarTitle("新增回复")
    }

    /**
     * Named in the activity's type parameters so the base list activity works with this class as
     * its view model.
     */
    class ReplyListViewModel : SimpleListViewModel<ReceiveReplyEntityList>() {

        /**
         * The page number from the base class goes straight to the repository, and the wrapped
         * SimpleListModel is returned unchanged.
         */
        override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<ReceiveReplyEntityList>> {
            return AppRepository.receiveReply(page)
        }

        override fun getType(): Type {
            // The anonymous TypeToken subclass keeps the full List<ReceiveReplyEntityList> type at
            // runtime, which a plain class literal would lose to erasure.
            return object : TypeToken<List<ReceiveReplyEntityList>>() {}.type
        }
    }
}
