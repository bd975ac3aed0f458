/*
 * Shows a horizontal row of hot circles above a refreshable, paged list of all circles. The
 * inherited list fragment drives the paged list through this class's recycler view, refresh layout
 * and adapter, and through the nested view model's requestData and getType. The hot row has its
 * own adapter and LiveData. A refresh calls getHotList, its result lands in hotListMuLd, and the
 * observer registered in initUIChangeLiveDataCallBack pushes it into the row's adapter.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.jalnotra.lib_service.fragment.SusheSimpleListFragment
import com.jalnotra.lib_service.model.FindAllCircleEntity
import com.jalnotra.lib_service.model.FindAllCircleList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.adapter.GroupHotAdapter
import com.jalnotra.loveplatform.adapter.GroupListAdapter
import com.jalnotra.loveplatform.databinding.FragmentGroupListBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.reflect.Type

/**
 * 圈子：热门圈子横排 + 全部圈子分页列表
 */
class GroupListFragment : SusheSimpleListFragment<FragmentGroupListBinding, GroupListFragment.GroupListViewModel, FindAllCircleList, GroupListAdapter>() {

    //热门圈子
    private val adapterHot by lazy { GroupHotAdapter() }

    override fun enabledImmersion(): Boolean = false

    /**
     * Both list parts come from the included default-list layout rather than from views at the
     * fragment root.
     */
    override fun bindingRecyclerView(): RecyclerView = binding.includeDefaultList.recyclerView

    override fun bindingRefreshLayout(): SmartRefreshLayout = binding.includeDefaultList.refreshLayout

    override fun initAdapter(): GroupListAdapter = GroupListAdapter()

    /**
     * Status layouts cover only the paged list, so the hot row stays visible.
     */
    override fun getCoverStatusLayoutResId(): Int = R.id.refreshLayout

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // super runs first so the inherited list setup is finished before the hot row is attached.
        super.initView(rootView, savedInstanceState)
        binding.rvHot.apply {
            layoutManager = CyroVoLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = adapterHot
        }
    }

    /**
     * Every refresh (first page) reloads the hot row as well.
     */
    override fun doHttpRequest(isRefresh: Boolean) {
        if (isRefresh) viewModel.getHotList()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // Observing with viewLifecycleOwner ties the observer to the current view, so a recreated
        // view registers one fresh observer instead of stacking them.
        viewModel.hotListMuLd.observe(viewLifecycleOwner) { adapterHot.setList(it) }
    }

    class GroupListViewModel : SimpleListViewModel<FindAllCircleList>() {
        val hotListMuLd = MutableLiveData<List<FindAllCircleList>>()

        fun getHotList() {
            // A null body or a null list posts an empty list, which empties the row rather than
            // keeping old circles; a failure only toasts and leaves the row as it was.
            viewModelScope.netLaunch(async = {
                AppRepository.circleHotList()
            }, success = { data: FindAllCircleEntity?, _ ->
                hotListMuLd.value = data?.list.orEmpty()
            }, fail = { _, msg ->
                showToast(msg)
            })
        }

        override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<FindAllCircleList>> {
            return AppRepository.findAllCircle(page)
        }

        /**
         * The anonymous TypeToken subclass keeps the element type that erasure would drop, so the
         * list type is available at runtime.
         */
        override fun getType(): Type = object : TypeToken<List<FindAllCircleList>>() {}.type
    }
}
