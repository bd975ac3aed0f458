/*
 * Shows a story's chapters in a horizontal list inside a bottom sheet and sends a tapped chapter
 * either to reading or to payment. The view model loads the list by story id and pushes it through
 * updateListMuLd into the adapter. A locked chapter goes to the pay dialog, or straight to
 * viewModel.chapterPay when the stored auto-pay flag is on. A successful payment then opens the
 * chapter through nextChapter, and a failed one falls back to the dialog. Opening a chapter starts
 * StoryActivity and finishes the host activity.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.databinding.CommonRecyclerviewListBinding
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.util.DataStoreUtil
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.lib_service.model.ChapterReviewList
import com.jalnotra.loveplatform.activity.StoryActivity
import com.jalnotra.loveplatform.adapter.FilmListAdapter
import com.jalnotra.loveplatform.dialog.PayChapterDialog
import com.jalnotra.loveplatform.viewmodel.FilmListViewModel

class FilmListFragment() : SusheBaseFragment<CommonRecyclerviewListBinding, FilmListViewModel>() {
    // Kept in the arguments, so that the system can make this again after a restart.
    constructor(storyId: Int, coin: Int) : this() {
        arguments = Bundle().apply { putInt("storyId", storyId); putInt("coin", coin) }
    }
    /**
     * Read from the arguments on each access, so requireArguments throws if the no-argument
     * constructor was used and no arguments were set afterwards.
     */
    private val storyId get() = requireArguments().getInt("storyId")
    private val coin get() = requireArguments().getInt("coin")
    // The sheet whose child fragment manager holds this page.
    private val fragment get() = requireParentFragment() as BottomSheetDialogFragment

    private val adapter: FilmListAdapter by lazy {
        FilmListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                getItem(position).apply {
                    // A chapter counts as locked only when it has a price and isPayed is 0; for
                    // example, pay 30 with isPayed 1 skips payment and opens the chapter directly.
                    if (pay > 0 && isPayed == 0) {
                        // The flag defaults to false, so when no value is stored the user is asked
                        // before coins are spent.
                        if (!DataStoreUtil.readBooleanBlock("CHAPTER_AUTO_PAY", false)) {
                            showPayChapterDialog(this@apply)
                        } else viewModel.chapterPay(this@apply)
                    } else {
                        nextChapter(this@apply)
                    }
                }
            }
        }
    }

    override fun enabledImmersion(): Boolean = false

    /**
     * Only the load-error state retries; it hides the status layout and requests the list again
     * with the same story id.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        if (status == StatusLayoutType.STATUS_LOAD_ERROR) {
            hideStatusLayout()
            viewModel.getList(storyId)
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        binding?.recyclerView?.apply {
            this.layoutManager =
                CyroVoLinearLayoutManager(this@FilmListFragment.context, RecyclerView.HORIZONTAL, false)
            this.addItemDecoration(CyroVoSpaceDecoration(SizeUtils.dp2px(5f)))
            this.adapter = this@FilmListFragment.adapter
        }
    }

    override fun initData() {
        viewModel.getList(storyId)
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // These observers are bound to the view's lifecycle, so they stop once the view is
        // destroyed and are not added twice when it is rebuilt.
        viewModel.updateListMuLd.observe(viewLifecycleOwner) {
            adapter.setList(it)
        }

        viewModel.chapterPaySuccessMuLd.observe(viewLifecycleOwner) {
            nextChapter(it)
        }

        viewModel.chapterPayFailureMuLd.observe(viewLifecycleOwner) {
            showPayChapterDialog(it)
        }
    }

    /**
     * Checks the lock again, so a failure reported for a chapter that is already paid shows
     * nothing; the dialog is built on the sheet's activity, and then the sheet is dismissed.
     */
    private fun showPayChapterDialog(it: ChapterReviewList) {
        if (it.pay > 0 && it.isPayed == 0) {
            PayChapterDialog(
                fragment.activity as BaseActivity<*, *>,
                it.storyId,
                it.chapterId,
                it.pay,
                it.chapterNodeId,
                it.chapterName,
                it.chapterIdName,
                coin
            ).showPopupWindow()
            fragment.dismiss()
        }
    }

    private fun nextChapter(it: ChapterReviewList) {
        StoryActivity.start(
            requireContext(),
            it.chapterId,
            it.chapterNodeId,
            it.storyId,
            it.chapterName.safe(),
            it.chapterIdName.safe()
        )
        finishAc()
    }

}
