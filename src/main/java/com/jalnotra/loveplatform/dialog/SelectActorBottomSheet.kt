/*
 * Shows a bottom sheet that lists the actors of one story. The storyId is kept in the fragment
 * arguments. initData asks the view model for the list. Each update from updateListMuLd replaces
 * the adapter's items. After a load error, a retry hides the status layout and requests the same
 * list again.
 */
package com.jalnotra.loveplatform.dialog

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.dialog.bottom_sheet.BaseBottomSheetDialogFragment
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.loveplatform.adapter.SelectActorAdapter
import com.jalnotra.loveplatform.databinding.BottomSheetSelectActorBinding
import com.jalnotra.loveplatform.viewmodel.SelectActorViewModel

class SelectActorBottomSheet() :
    BaseBottomSheetDialogFragment<BottomSheetSelectActorBinding, SelectActorViewModel>() {
    // Kept in the arguments, so that the system can make this again after a restart.
    constructor(storyId: Int) : this() {
        arguments = Bundle().apply { putInt("storyId", storyId) }
    }
    /**
     * Read from the arguments on every access. requireArguments throws if the no-argument
     * constructor was used with no arguments set, and getInt gives 0 if the key is missing.
     */
    private val storyId get() = requireArguments().getInt("storyId")

    private val adapter by lazy {
        SelectActorAdapter()
    }

    /**
     * Converted with the screen density, for example 400dp becomes 1200px at density 3.
     */
    override fun initSheetHeight() = SizeUtils.dp2px(400F)

    /**
     * Only STATUS_LOAD_ERROR triggers a reload; any other status is ignored.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        if (status == StatusLayoutType.STATUS_LOAD_ERROR) {
            hideStatusLayout()
            viewModel.getList(storyId)
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        binding.recyclerView.layoutManager = CyroVoLinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        viewModel.getList(storyId)
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // Tied to viewLifecycleOwner, so the observer goes away with the view and a recreated view
        // does not add a duplicate. setList replaces the whole list.
        viewModel.updateListMuLd.observe(viewLifecycleOwner) {
            adapter.setList(it)
        }
    }
}
