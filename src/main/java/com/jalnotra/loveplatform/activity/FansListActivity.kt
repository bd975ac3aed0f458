/*
 * Shows a paged, pull-to-refresh list of new fans. The inherited list screen takes its
 * RecyclerView, refresh layout, adapter and divider from the overrides here, and the nested view
 * model supplies the data. requestData returns one page from AppRepository.messageNewfans, and
 * getType gives the Gson element type used to read the list of NewfansEntityList entries.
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
import com.jalnotra.lib_service.model.NewfansEntityList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.adapter.FansListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.reflect.Type

class FansListActivity :
    SusheSimpleListActivity<IncludeSusheDefaultRecyclerviewListBinding, FansListActivity.FansListViewModel, NewfansEntityList, FansListAdapter>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FansListActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Both views come from the shared default list layout named in the class header, so this
     * screen needs no layout of its own.
     */
    override fun bindingRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun bindingRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    override fun initAdapter(): FansListAdapter {
        return FansListAdapter()
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Draws a 0.75dp divider between fan rows, converted to pixels for the current screen
        // density.
        return CyroVoDividerDecoration(
            Color.parseColor("#F2F3F5"),
            SizeUtils.dp2px(0.75f)
        )
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle("新增粉丝")
    }

    class FansListViewModel : SimpleListViewModel<NewfansEntityList>() {

        /**
         * The page number from the base list model is passed through unchanged; paging and refresh
         * state stay in SimpleListViewModel.
         */
        override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<NewfansEntityList>> {
            return AppRepository.messageNewfans(page)
        }

        override fun getType(): Type {
            // The anonymous TypeToken subclass keeps the generic MutableList<NewfansEntityList>
            // type, which is otherwise erased at runtime.
            return object : TypeToken<MutableList<NewfansEntityList>>() {}.type
        }

    }

}
