/*
 * Shows the role rank as a paged list. The base list fragment takes the recycler view, refresh
 * layout and adapter from the overrides, and the nested view model fetches each page from the
 * repository.
 */
package com.jalnotra.loveplatform.fragment

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel
import com.jalnotra.lib_service.databinding.IncludeSusheDefaultRecyclerviewListBinding
import com.jalnotra.lib_service.fragment.SusheSimpleListFragment
import com.jalnotra.lib_service.model.PerformerHotList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.adapter.RoleRankAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.reflect.Type

/**
 * 声优榜
 */
class RoleRankFragment : SusheSimpleListFragment<IncludeSusheDefaultRecyclerviewListBinding,
        RoleRankFragment.RoleRankViewModel, PerformerHotList, RoleRankAdapter>() {

    override fun bindingRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun bindingRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    /**
     * A new adapter is built with no arguments, unlike the works list, which passes the fragment.
     */
    override fun initAdapter() = RoleRankAdapter()


    class RoleRankViewModel : SimpleListViewModel<PerformerHotList>() {
        // Takes no filter, so each call sends only the page number it is given.
        override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<PerformerHotList>> {
            return AppRepository.getRoleRankList(page)
        }

        override fun getType(): Type {
            // The anonymous TypeToken subclass keeps List<PerformerHotList> as a runtime Type for
            // Gson parsing.
            return object : TypeToken<List<PerformerHotList>>(){}.type
        }

    }


}
