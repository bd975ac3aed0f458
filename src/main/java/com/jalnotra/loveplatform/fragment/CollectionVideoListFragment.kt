/*
 * Shows the videos of one story in a three-column grid and plays or unlocks each one on tap. The
 * story id travels in the fragment arguments and is passed to every view model call: loading the
 * list on start and on retry, and unlocking an item. The view model answers through two LiveData
 * values, one carrying the list for the adapter and one that opens the wallet screen.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.databinding.CommonRecyclerviewListBinding
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoGridLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.loveplatform.activity.WalletActivity
import com.jalnotra.loveplatform.adapter.CollectionVideoListAdapter
import com.jalnotra.loveplatform.gallery.VideoGalleryActivity
import com.jalnotra.loveplatform.viewmodel.CollectionVideoListViewModel

class CollectionVideoListFragment() : SusheBaseFragment<CommonRecyclerviewListBinding, CollectionVideoListViewModel>() {
    // Kept in the arguments, so that the system can make this again after a restart.
    constructor(storyId: Int) : this() {
        arguments = Bundle().apply { putInt("storyId", storyId) }
    }
    /**
     * Read from the arguments on each use; requireArguments throws if the fragment was built
     * without a bundle.
     */
    private val storyId get() = requireArguments().getInt("storyId")

    private val adapter by lazy {
        CollectionVideoListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                getItem(position).let {
                    // An isPay of 1 means the item can be played, so it opens the gallery; any
                    // other value asks the view model to unlock it, with no local state changed
                    // here.
                    if (it.isPay == 1) {
                        if (it.type == 1) {  // 普通视频
                            VideoGalleryActivity.start(requireContext(), it.videoName)
                        } else { // 满播
                            VideoGalleryActivity.start(requireContext(), it.fullVideo)
                        }
                    }else{ // 未购买
                        viewModel.unlock(storyId, it.id, it.type)
                    }
                }
            }
        }
    }

    override fun statusLayoutRetry(
        view: View,
        status: StatusLayoutType
    ) {
        // Only the load-error status triggers a reload; other statuses are left as they are.
        if (status == StatusLayoutType.STATUS_LOAD_ERROR) {
            hideStatusLayout()
            viewModel.storyRecall(storyId)
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            // Three columns with 12dp spacing between items.
            layoutManager = CyroVoGridLayoutManager(requireContext(),3)
            addItemDecoration(CyroVoSpaceDecoration(SizeUtils.dp2px(12f)))
            adapter = this@CollectionVideoListFragment.adapter
        }
    }

    override fun initData() {
        viewModel.storyRecall(storyId)
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        viewModel.apply {
            updateListMuLd.observe(viewLifecycleOwner) {
                // setList replaces the whole adapter content with each new list.
                adapter.setList(it)
            }
            // Any emission opens the wallet; the emitted value is not read.
            intentWalletMuLd.observe(viewLifecycleOwner) {
                WalletActivity.start(requireContext())
            }
        }
    }
}
