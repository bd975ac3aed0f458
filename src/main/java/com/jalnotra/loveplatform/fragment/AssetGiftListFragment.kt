/*
 * Shows the user's gift assets in a three-column grid, loaded through a view model nested in the
 * fragment. initLazyData calls getList, whose repository request moves the status layout between
 * loading, empty and load error. When gifts come back, they are set on updateListMuLd, which the
 * fragment observes to fill the adapter. A retry from the load-error layout hides that layout and
 * runs getList again along the same path.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoGridLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.lib_service.model.Gift
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.adapter.AssetGiftListAdapter
import com.cyrovo.lib_core.databinding.CommonRecyclerviewListBinding

class AssetGiftListFragment : SusheBaseFragment<CommonRecyclerviewListBinding, AssetGiftListFragment.AssetGiftListBaseViewModel>() {

    private val adapter: AssetGiftListAdapter by lazy { AssetGiftListAdapter() }

    override fun enabledImmersion(): Boolean {
        return false
    }

    override fun statusLayoutRetry(
        view: View,
        status: StatusLayoutType
    ) {
        // Only the load-error status triggers a refetch; a retry from any other status layout does
        // nothing.
        when (status) {
            StatusLayoutType.STATUS_LOAD_ERROR -> {
                hideStatusLayout()
                viewModel.getList()
            }

            else -> {}
        }
    }

    override fun initView(
        rootView: View,
        savedInstanceState: Bundle?
    ) {
        with(binding) {
            recyclerView.layoutManager = CyroVoGridLayoutManager(requireContext(), 3)
            recyclerView.addItemDecoration(CyroVoSpaceDecoration(SizeUtils.dp2px(12f)))
            recyclerView.adapter = adapter
        }
    }

    override fun initLazyData() {
        viewModel.getList()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // Observed with viewLifecycleOwner, so the observer is removed with the view; because
        // LiveData keeps its last value, a recreated view gets the last list again without a new
        // request.
        viewModel.updateListMuLd.observe(viewLifecycleOwner) { list ->
            adapter.setList(list)
        }
    }

    class AssetGiftListBaseViewModel : SusheBaseViewModel() {

        val updateListMuLd: MutableLiveData<List<Gift>> = MutableLiveData()

        fun getList() {
            viewModelScope.netLaunch(
                async = { AppRepository.assetGiftList() },
                before = {
                    showLoadingLayout()
                },
                success = { data, _ ->
                    hideStatusLayout()
                    val giftList = data?.giftList
                    if (!giftList.isNullOrEmpty()) {
                        // Assigned with setValue, so this must run on the main thread; a null or
                        // empty gift list takes the else branch instead, so the LiveData and
                        // adapter keep their previous items.
                        updateListMuLd.value = giftList
                    } else {
                        showEmptyLayout()
                    }
                },
                fail = { _, msg ->
                    hideStatusLayout()
                    showLoadErrorLayout()
                    showToast(msg)
                }
            )
        }
    }
}
