/*
 * Shows the daily recharge offers as a single-column list with 10dp spacing. The data comes from
 * DailyRechargeViewModel, which is asked to load once in initData and again on any retry. Each
 * list it posts through updateListMuLd replaces the adapter content.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.loveplatform.adapter.DailyRechargeAdapter
import com.jalnotra.loveplatform.databinding.FragmentDailyRechargeBinding
import com.jalnotra.loveplatform.viewmodel.DailyRechargeViewModel

class DailyRechargeFragment: SusheBaseFragment<FragmentDailyRechargeBinding, DailyRechargeViewModel>() {

    private val adapter by lazy {
        DailyRechargeAdapter(this)
    }

    override fun enabledImmersion(): Boolean = false

    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        // Unlike the other list screens, this retries on every status, not only on a load error.
        hideStatusLayout()
        viewModel.getList()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            layoutManager = CyroVoLinearLayoutManager(requireContext())
            addItemDecoration(CyroVoSpaceDecoration(SizeUtils.dp2px(10f)))
            adapter = this@DailyRechargeFragment.adapter
        }
    }

    /**
     * Loads as soon as data setup runs, not lazily.
     */
    override fun initData() {
        viewModel.getList()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        viewModel.updateListMuLd.observe(viewLifecycleOwner) {
            adapter.setList(it)
        }
    }
}
