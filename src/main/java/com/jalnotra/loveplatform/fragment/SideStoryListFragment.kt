/*
 * Shows the side stories of one story in a horizontal list. The story id is kept in the fragment
 * arguments. initData and every load-error retry ask SideStoryViewModel.getList for that id. The
 * result comes back through updateListMuLd, which is observed with the view lifecycle, and
 * replaces the adapter's contents.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.databinding.CommonRecyclerviewListBinding
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.loveplatform.adapter.SideStoryListAdapter
import com.jalnotra.loveplatform.viewmodel.SideStoryViewModel

class SideStoryListFragment() : SusheBaseFragment<CommonRecyclerviewListBinding, SideStoryViewModel>() {
    // Kept in the arguments, so that the system can make this again after a restart.
    constructor(storyId: Int) : this() {
        arguments = Bundle().apply { putInt("storyId", storyId) }
    }
    /**
     * Read from the arguments on every access. requireArguments throws if the fragment was built
     * with the empty constructor and given no arguments. A missing key reads as 0.
     */
    private val storyId get() = requireArguments().getInt("storyId")
    /**
     * Created lazily, on first use in initView, and kept for the life of this fragment instance.
     */
    private val adapter: SideStoryListAdapter by lazy { SideStoryListAdapter() }
    override fun enabledImmersion(): Boolean {
        return false
    }

    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        // Only a load error triggers a reload. Taps on any other status view are ignored.
        if (status == StatusLayoutType.STATUS_LOAD_ERROR) {
            hideStatusLayout()
            viewModel.getList(storyId)

        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        val recyclerView = binding.recyclerView
        // Horizontal and not reversed, so items run left to right.
        recyclerView.layoutManager = CyroVoLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // 5dp of spacing between the horizontal items.
        recyclerView.addItemDecoration(CyroVoSpaceDecoration(SizeUtils.dp2px(5f)))
        recyclerView.adapter = adapter

    }

    override fun initData() {
        viewModel.getList(storyId)
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed and avoids
        // stacking observers when the view is recreated.
        viewModel.updateListMuLd.observe(viewLifecycleOwner) {
            adapter.setList(it)
        }
    }

}
