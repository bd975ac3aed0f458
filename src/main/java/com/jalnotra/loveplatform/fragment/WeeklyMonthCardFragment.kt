/*
 * Shows the WeeklyMonthCardViewModel list in a vertical list with 10dp spacing. It works like
 * SuperBagFragment: initData and every retry call getList. Results come through updateListMuLd,
 * observed with the view lifecycle, and replace the adapter's contents. The adapter is given this
 * fragment.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.loveplatform.adapter.WeeklyMonthCardAdapter
import com.jalnotra.loveplatform.databinding.FragmentWeeklyCardBinding
import com.jalnotra.loveplatform.viewmodel.WeeklyMonthCardViewModel

class WeeklyMonthCardFragment : SusheBaseFragment<FragmentWeeklyCardBinding, WeeklyMonthCardViewModel>() {
    private val adapter: WeeklyMonthCardAdapter by lazy { WeeklyMonthCardAdapter(this) }

    override fun enabledImmersion(): Boolean {
        return false
    }

    /**
     * Reloads for every status type. The status overlay is hidden first, so the list shows again
     * while loading.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        hideStatusLayout()
        viewModel.getList()

    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = CyroVoLinearLayoutManager(requireContext())
        // 10dp spacing, converted to pixels for the current screen density.
        binding.recyclerView.addItemDecoration(CyroVoSpaceDecoration(SizeUtils.dp2px(10f)))
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        viewModel.getList()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // viewLifecycleOwner ends the observation with the view, so setList is never called on a
        // destroyed view.
        viewModel.updateListMuLd.observe(viewLifecycleOwner) {
            adapter.setList(it)
        }
    }
}
