/*
 * Shows one user's works as a paged grid with three columns. newInstance stores the user id in the
 * arguments, initData copies it into the nested view model, and the view model sends it with each
 * page number to the repository. The base list fragment gets the recycler view, refresh layout,
 * grid manager, spacing decoration and adapter through the overrides below.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.reflect.TypeToken
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoGridLayoutManager
import com.jalnotra.lib_service.databinding.IncludeSusheDefaultRecyclerviewListBinding
import com.jalnotra.lib_service.fragment.SusheSimpleListFragment
import com.jalnotra.lib_service.model.UserStorieList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.adapter.ProductionListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.reflect.Type

/**
 * 作品列表
 */
class ProductionListFragment : SusheSimpleListFragment<IncludeSusheDefaultRecyclerviewListBinding,
    ProductionListFragment.ProductionListViewModel, UserStorieList, ProductionListAdapter>() {
    companion object {
        fun newInstance(focusUserId: Int): ProductionListFragment {
            return ProductionListFragment().apply {
                arguments = Bundle().apply {
                    // The key "arg1" must match the one read in initData; a fragment built without
                    // newInstance leaves focusUserId at its default of 0.
                    putInt("arg1", focusUserId)
                }
            }
        }
    }

    override fun enabledImmersion(): Boolean {
        return false
    }

    override fun bindingRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun bindingRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout

    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Three columns per row, so items one to three fill the first row and item four starts the
        // second.
        return CyroVoGridLayoutManager(context, 3)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return CyroVoSpaceDecoration(SizeUtils.dp2px(12f))
    }

    override fun initAdapter(): ProductionListAdapter {
        return ProductionListAdapter(this)
    }

    override fun initData() {
        // requestData reads focusUserId each time it is called, so a request made before this
        // assignment would send 0.
        viewModel.focusUserId = safe(arguments?.getInt("arg1"))
    }


    class ProductionListViewModel : SimpleListViewModel<UserStorieList>() {
        var focusUserId = 0
        override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<UserStorieList>> {
            // The page number comes from the base view model; focusUserId picks whose works are
            // listed.
            return AppRepository.userPersonalMyProductsPage(page, focusUserId)
        }
        override fun getType(): Type {
            // The anonymous TypeToken subclass keeps the generic argument, giving
            // List<UserStorieList> as a runtime Type for Gson.
            return object : TypeToken<List<UserStorieList>>(){}.type

        }

    }

}
