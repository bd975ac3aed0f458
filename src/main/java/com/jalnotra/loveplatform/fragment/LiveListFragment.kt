/*
 * Shows a paged, refreshable list of PerformerHotList items through RoleRankAdapter. The base list
 * fragment drives refresh and paging, while the nested view model fetches each page from the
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

class LiveListFragment :
    SusheSimpleListFragment<IncludeSusheDefaultRecyclerviewListBinding, LiveListFragment.LiveListViewModel, PerformerHotList, RoleRankAdapter>() {

    override fun enabledImmersion(): Boolean = false

    override fun bindingRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    override fun bindingRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun initAdapter(): RoleRankAdapter {
        return RoleRankAdapter()
    }

    /**
     * Declared nested rather than inner, so it holds no reference to the fragment.
     */
    class LiveListViewModel : SimpleListViewModel<PerformerHotList>() {

        /**
         * Each page number is passed unchanged to AppRepository.getRoleRankList, whose response
         * wraps a SimpleListModel of items.
         */
        override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<PerformerHotList>> {
            return AppRepository.getRoleRankList(page)
        }

        /**
         * The anonymous TypeToken subclass keeps the full generic type
         * MutableList<PerformerHotList>, which a plain class literal loses to erasure.
         */
        override fun getType(): Type {
            return object : TypeToken<MutableList<PerformerHotList>>() {

            }.type
        }
    }

}
