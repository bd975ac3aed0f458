/*
 * Shows the user's props in a three-column grid. The fragment asks its nested view model for the
 * list on lazy data load and again when the user retries after a load error. The view model runs
 * the repository request and switches the status layout to loading, empty or error. It publishes a
 * non-empty prop list through updateListMuLd, which the fragment observes and hands to the
 * adapter.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.databinding.CommonRecyclerviewListBinding
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoGridLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.lib_service.model.Prop
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.adapter.AssetPropsListAdapter

/**
 * 资产-道具列表Fragment
 */
class AssetPropsListFragment : SusheBaseFragment<CommonRecyclerviewListBinding, AssetPropsListFragment.AssetPropsListBaseViewModel>() {
    private val adapter: AssetPropsListAdapter by lazy { AssetPropsListAdapter() }

    override fun enabledImmersion(): Boolean = false

    /**
     * Only the load-error state triggers a reload. Every other status is ignored, so an empty list
     * offers no retry here.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        when (status) {
            StatusLayoutType.STATUS_LOAD_ERROR -> {
                hideStatusLayout()
                viewModel.getList()
            }

            else -> {}
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Three columns with 12dp gaps between them. SizeUtils converts the dp value to pixels for
        // the decoration.
        binding.recyclerView.layoutManager = CyroVoGridLayoutManager(requireContext(), 3)
        binding.recyclerView.addItemDecoration(CyroVoSpaceDecoration(SizeUtils.dp2px(12f)))
        binding.recyclerView.adapter = adapter
    }

    override fun initLazyData() {
        viewModel.getList()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // Each emission replaces the adapter's whole list. Binding to viewLifecycleOwner stops
        // delivery once the view is destroyed.
        viewModel.updateListMuLd.observe(viewLifecycleOwner) {
            adapter.setList(it)
        }
    }

    class AssetPropsListBaseViewModel : SusheBaseViewModel() {
        /**
         * Only receives non-empty lists. A null or empty result shows the empty layout instead, so
         * the adapter keeps whatever it showed before.
         */
        val updateListMuLd = MutableLiveData<List<Prop>>()
        fun getList() {
            viewModelScope.netLaunch(before = { showLoadingLayout() }, async = {
                AppRepository.assetPropsList()
            }, success = { response, _ ->
                hideStatusLayout()
                if (response?.propList.isNullOrEmpty()) {
                    // isNullOrEmpty covers a null response, a null propList and an empty list
                    // alike. For example, a null response makes response?.propList null, which
                    // lands here.
                    showEmptyLayout()
                } else {
                    updateListMuLd.value = response?.propList
                }
            }, fail = { _, msg ->
                hideStatusLayout()
                showLoadErrorLayout()
                msg.showToast()
            })
        }
    }
}
