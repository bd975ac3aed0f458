/*
 * Shows the SuperBagViewModel list in a vertical list with 10dp spacing. initData and every retry
 * call getList. The list arrives through updateListMuLd, observed for the view's lifetime, and is
 * handed to the adapter with setList. The adapter is given this fragment.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.loveplatform.adapter.SuperBagAdapter
import com.jalnotra.loveplatform.databinding.FragmentSuperBagBinding
import com.jalnotra.loveplatform.viewmodel.SuperBagViewModel

class SuperBagFragment : SusheBaseFragment<FragmentSuperBagBinding, SuperBagViewModel>() {
    private val adapter:SuperBagAdapter by lazy { SuperBagAdapter(this) }

    override fun enabledImmersion(): Boolean {
        return false
    }

    /**
     * Unlike SideStoryListFragment, any status type triggers the reload here, not only a load
     * error.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        hideStatusLayout()
        viewModel.getList()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // The default vertical linear layout.
        binding.recyclerView.layoutManager = CyroVoLinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(CyroVoSpaceDecoration(SizeUtils.dp2px(10f)))
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        viewModel.getList()
    }
    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()

        // Each emission replaces the whole adapter list rather than appending to it.
        viewModel.updateListMuLd.observe(viewLifecycleOwner) {
            adapter.setList(it)
        }
    }
}
