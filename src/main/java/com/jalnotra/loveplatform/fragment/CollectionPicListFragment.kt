/*
 * Shows a story's pictures in a three-column grid. Tapping an unlocked picture opens it full-size
 * in ImageGalleryActivity, and tapping a locked one asks the view model to unlock it. The story id
 * is read from the fragment arguments on each access, and both the initial load and the error
 * retry pass it to storyRecall. The view model's updateListMuLd fills the adapter, while any
 * emission on intentWalletMuLd opens the wallet screen.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.databinding.CommonRecyclerviewListBinding
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoGridLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.loveplatform.activity.WalletActivity
import com.jalnotra.loveplatform.adapter.CollectionPicListAdapter
import com.jalnotra.loveplatform.gallery.ImageGalleryActivity
import com.jalnotra.loveplatform.utils.KyConstants
import com.jalnotra.loveplatform.viewmodel.CollectionPicListViewModel

/**
 * 图片列表：已解锁的查看大图，未解锁的发起解锁
*/
class CollectionPicListFragment() : SusheBaseFragment<CommonRecyclerviewListBinding, CollectionPicListViewModel>() {
    // Kept in the arguments, so that the system can make this again after a restart.
    constructor(storyId: Int) : this() {
        arguments = Bundle().apply { putInt("storyId", storyId) }
    }
    /**
     * requireArguments throws if no arguments were set, for example when the no-arg constructor is
     * used alone. A missing key reads as 0.
     */
    private val storyId get() = requireArguments().getInt("storyId")

    /**
     * Built lazily, so the click listener, which uses viewModel and requireContext, is created
     * only when initView first reads adapter.
     */
    private val adapter: CollectionPicListAdapter by lazy {
        CollectionPicListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                //是否解锁
                this.getItem(position).apply {
                    // A value of 1 means unlocked. Any other value goes to the unlock request,
                    // which passes the story id and the picture's own id.
                    if (isPay == 1) {
                        //已解锁
                        val url = if (picName.contains("http")) {
                            picName
                        }else {
                            KyConstants.getImgUrl(picName)
                        }
                        ImageGalleryActivity.start(requireContext(), url, "")
                    }else {
                        //未解锁
                        viewModel.unlock(storyId ,id)
                    }
                }
            }
        }
    }

    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        when (status) {
            StatusLayoutType.STATUS_LOAD_ERROR -> {
                hideStatusLayout()
                viewModel.storyRecall(storyId)
            }
            else -> {}
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            layoutManager = CyroVoGridLayoutManager(requireContext(), 3)
            addItemDecoration(CyroVoSpaceDecoration(SizeUtils.dp2px(12f)))
            adapter = this@CollectionPicListFragment.adapter
        }
    }

    /**
     * Loading starts from initData here, whereas the props list uses initLazyData.
     */
    override fun initData() {
        viewModel.storyRecall(storyId)
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        viewModel.updateListMuLd.observe(viewLifecycleOwner) {
            adapter.setList(it)
        }

        // The emitted value is ignored. Each emission simply starts WalletActivity.
        viewModel.intentWalletMuLd.observe(viewLifecycleOwner) {
            WalletActivity.start(requireContext())
        }
    }

}
