/*
 * Binds the horizontal cells of a row's further-recommendations list, each with a cover, a
 * coloured corner badge, chapter progress, story name and remark. Tapping anywhere on a cell
 * fetches that story's reading progress through the owning fragment's lifecycle scope. When the
 * fetch succeeds, StoryActivity opens at the first returned entry, matching RecommendListAdapter.
 */
package com.jalnotra.loveplatform.adapter

import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.fragment.BaseFragment
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.model.HomePageStoryListEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.StoryActivity
import com.jalnotra.loveplatform.utils.DataUtils

/**
 * The fragment is needed only for its coroutine scope and for showing and hiding the loading
 * dialog.
 */
class RecommendMoreAdapter(private val fragment: BaseFragment<*, *>) :
    BaseQuickAdapter<HomePageStoryListEntity, BaseViewHolder>(R.layout.item_recommend_more) {
    init {
        // This is a whole-item click listener, so the entire cell is tappable; the parent row
        // registers only one child view.
        setOnItemClickListener { _, _, position ->
            if (DoubleClickUtil.getInstance().isInvalidClick) {
                return@setOnItemClickListener
            }
            val item = getItem(position)
            enterStory(item.storyId)
        }
    }

    override fun convert(holder: BaseViewHolder, item: HomePageStoryListEntity) {
        val iv_main = holder.getView<ShapeableImageView>(R.id.iv_main)

        iv_main.load(context, item.imgUrl)
        holder.setText(R.id.tv_corner, item.corner.safe())
        // The badge background comes from DataUtils.setBg applied to cornerRgb.
        holder.setBackgroundColor(R.id.tv_corner, DataUtils.setBg(item.cornerRgb))
        // The chapter text is built from the current and total chapter values.
        holder.setText(R.id.tv_chapter, DataUtils.setChapter(item.currentChapter, item.totalChapter))
        holder.setText(R.id.tv_story_name, item.storyName.safe())
        holder.setText(R.id.tv_remark, item.remark.safe())
    }


    private fun enterStory(storyId: Int) {
        // The loading dialog is shown before the request and hidden on both success and failure; a
        // failure also shows the returned message as a toast.
        fragment.lifecycleScope.netLaunch(before = {
            fragment.showLoadingDialog()
        }, async = {
            AppRepository.userGetStorySpeed(storyId)
        }, success = { data, _ ->
            fragment.hideLoadingDialog()
            data?.list?.let {
                // When the list is null or empty, nothing opens and no message is shown.
                if (it.isNotEmpty()) {
                    // Only the first entry's progress fields are passed to StoryActivity.
                    val storyEntity = it[0]
                    StoryActivity.start(
                        context,
                        storyEntity.lastChapterSeqId.safe(),
                        storyEntity.lastChapterNodeId.safe(),
                        storyEntity.storyId.safe(),
                        storyEntity.name.safe(),
                        storyEntity.chapterSeq.safe()
                    )
                }
            }
        }, fail = { _, msg ->
            fragment.hideLoadingDialog()
            showToast(msg)
        })
    }
}
