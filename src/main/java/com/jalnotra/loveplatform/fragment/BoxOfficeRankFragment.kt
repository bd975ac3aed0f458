/*
 * Displays the story ranking as a paged, pull-to-refresh list. SusheSimpleListFragment handles
 * rendering, paging and refresh. This class only supplies the recycler view, the refresh layout
 * and the adapter. Its nested view model fetches one page per request and declares the list's Gson
 * type.
 */
package com.jalnotra.loveplatform.fragment

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.cyrovo.lib_core.fragment.BaseFragment
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel
import com.jalnotra.lib_service.databinding.IncludeSusheDefaultRecyclerviewListBinding
import com.jalnotra.lib_service.fragment.SusheSimpleListFragment
import com.jalnotra.lib_service.model.UserStorieList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.adapter.BoxOfficeRankAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.reflect.Type

/**
 * 故事排行榜列表 Fragment
 */
class BoxOfficeRankFragment : SusheSimpleListFragment<IncludeSusheDefaultRecyclerviewListBinding, BoxOfficeRankFragment.BoxOfficeRankViewModel, UserStorieList, BoxOfficeRankAdapter>(){

    override fun bindingRecyclerView(): RecyclerView = binding.recyclerView

    override fun bindingRefreshLayout(): SmartRefreshLayout = binding.refreshLayout

    /**
     * The adapter receives this fragment cast to BaseFragment<*, *>.
     */
    override fun initAdapter(): BoxOfficeRankAdapter = BoxOfficeRankAdapter(this as BaseFragment<*, *>)

    class BoxOfficeRankViewModel : SimpleListViewModel<UserStorieList>() {
        // The page number goes straight to getStoryTopList with no offset applied here.
        override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<UserStorieList>> {
            return AppRepository.getStoryTopList(page)
        }

        // The anonymous TypeToken subclass keeps List<UserStorieList> available at runtime, which
        // type erasure would otherwise drop.
        override fun getType(): Type = object : TypeToken<List<UserStorieList>>() {}.type

    }
}
