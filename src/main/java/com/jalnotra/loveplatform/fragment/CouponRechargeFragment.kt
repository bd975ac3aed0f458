/*
 * Shows coin recharge options in a three-column grid, backed by a view model nested in this file.
 * The view model fetches the options from AppRepository through netLaunch. It moves the status
 * layout from loading to content, empty or error, and posts a non-empty list to updateListMuLd.
 * The fragment only observes that list and hands it to the adapter. Loading starts in
 * initLazyData, and a load error can be retried from the status layout.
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
import com.jalnotra.lib_service.model.RechargeCoinList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel
import com.jalnotra.loveplatform.adapter.CouponRechargeAdapter
import com.jalnotra.loveplatform.databinding.FragmentCouponRechargeBinding

class CouponRechargeFragment : SusheBaseFragment<FragmentCouponRechargeBinding, CouponRechargeFragment.CouponRechargeBaseViewModel>() {

    private val adapter by lazy {
        // The adapter receives the fragment itself.
        CouponRechargeAdapter(this)
    }

    override fun enabledImmersion(): Boolean = false

    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        if (status == StatusLayoutType.STATUS_LOAD_ERROR) {
            hideStatusLayout()
            viewModel.getList()
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            layoutManager = CyroVoGridLayoutManager(requireContext(),3)
            addItemDecoration(CyroVoSpaceDecoration(SizeUtils.dp2px(12f)))
            adapter = this@CouponRechargeFragment.adapter
        }
    }

    /**
     * The first load happens here rather than in initData, so it follows the base class's
     * lazy-load timing.
     */
    override fun initLazyData() {
        viewModel.getList()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        viewModel.updateListMuLd.observe(viewLifecycleOwner) {
            adapter.setList(it)
        }
    }

    class CouponRechargeBaseViewModel : SusheBaseViewModel() {
        val updateListMuLd = MutableLiveData<List<RechargeCoinList>>()

        fun getList(){
            // The steps run as before (loading layout), then async (the request), then success or
            // fail.
            viewModelScope.netLaunch(
                before = {
                    showLoadingLayout()
                },
                async = {
                    AppRepository.rechargeCoinList()
                },
                success = { data, _ ->
                    hideStatusLayout()
                    val list = data?.list
                    if ((data == null || list == null || list.isEmpty())){
                        // A null response, a null list and an empty list all end on the empty
                        // layout, so observers never receive an empty list.
                        showEmptyLayout()
                    }else{
                        // The null and empty check above guarantees the list is present here.
                        updateListMuLd.value = list!!
                    }
                },
                fail = { _, errMsg ->
                    hideStatusLayout()
                    showLoadErrorLayout()
                    showToast(errMsg)
                }
            )
        }
    }
}
