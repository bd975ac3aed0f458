/*
 * Shows the paged list of likes the user has received. The nested view model fetches each page
 * from AppRepository.receiveSupport and supplies the Gson type for the item list. The activity
 * supplies the RecyclerView, refresh layout, adapter and divider that the generic list base
 * classes use, and sets the toolbar title.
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
import com.jalnotra.lib_service.model.ReceiveSupportEntityList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.adapter.LikeListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.reflect.Type

class LikeListActivity : SusheSimpleListActivity<IncludeSusheDefaultRecyclerviewListBinding, LikeListActivity.LikeListViewModel, ReceiveSupportEntityList, LikeListAdapter>() {

    class LikeListViewModel : SimpleListViewModel<ReceiveSupportEntityList>() {
        /**
         * The page number is passed through unchanged to the repository call.
         */
        override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<ReceiveSupportEntityList>> {
            return AppRepository.receiveSupport(page)
        }

        override fun getType(): Type {
            // The anonymous TypeToken subclass keeps the list's element type available at runtime
            // despite generic erasure.
            return object : TypeToken<MutableList<ReceiveSupportEntityList>>() {}.type
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LikeListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun bindingRecyclerView(): RecyclerView = binding.recyclerView

    override fun bindingRefreshLayout(): SmartRefreshLayout = binding.refreshLayout

    override fun initAdapter(): LikeListAdapter = LikeListAdapter()

    /**
     * Draws light grey gaps, 6dp converted to pixels for the current screen density.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration = CyroVoDividerDecoration(Color.parseColor("#f4f4f4"), SizeUtils.dp2px(6f))

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        // Runs after the base initView so the list setup is done before the title is applied.
        setToolBarTitle("收到的赞")
    }
}
