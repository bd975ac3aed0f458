/*
 * Lists the user's movie assets, held as Coupon items from couponList, in a three-column grid with
 * 12dp gaps. initLazyData starts the fetch through the nested view model's getList. Its repository
 * call switches the status layout between loading, empty and load error. A non-empty result goes
 * into updateListMuLd, which the fragment observes to refill the adapter. Retrying from the
 * load-error layout clears it and repeats getList.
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
import com.jalnotra.lib_service.model.Coupon
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.adapter.AssetMovieListAdapter
import com.cyrovo.lib_core.databinding.CommonRecyclerviewListBinding

class AssetMovieListFragment : SusheBaseFragment<CommonRecyclerviewListBinding, AssetMovieListFragment.AssetMovieListBaseViewModel>() {

    private val adapter: AssetMovieListAdapter by lazy { AssetMovieListAdapter() }

    override fun enabledImmersion(): Boolean {
        return false
    }

    override fun statusLayoutRetry(
        view: View,
        status: StatusLayoutType
    ) {
        // Retry reloads only from the load-error state; other status layouts fall into the empty
        // else branch.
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
        // Bound to viewLifecycleOwner, so no update reaches a destroyed view; the last stored list
        // is delivered again when the view is recreated.
        viewModel.updateListMuLd.observe(viewLifecycleOwner) { list ->
            adapter.setList(list)
        }
    }

    class AssetMovieListBaseViewModel : SusheBaseViewModel() {

        val updateListMuLd: MutableLiveData<List<Coupon>> = MutableLiveData()

        fun getList() {
            viewModelScope.netLaunch(
                async = { AppRepository.assetMovieList() },
                before = {
                    showLoadingLayout()
                },
                success = { data, _ ->
                    hideStatusLayout()
                    val couponList = data?.couponList
                    if (!couponList.isNullOrEmpty()) {
                        // setValue requires the main thread; a null response or an empty
                        // couponList goes to the else branch instead, leaving the LiveData and the
                        // adapter with the previous list.
                        updateListMuLd.value = couponList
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
