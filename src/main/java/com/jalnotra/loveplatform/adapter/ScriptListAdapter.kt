/*
 * Shows a user's stories with cover, state label, title, chapter count and watched-chapter
 * progress, and supports load-more paging. A tap, after a double-click guard, asks the repository
 * for the story's reading progress. The story screen then opens at the last chapter node that was
 * returned. The host fragment provides the coroutine scope and the loading dialog for that
 * request.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.fragment.BaseFragment
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.model.UserStorieList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.StoryActivity
import com.jalnotra.loveplatform.utils.DataUtils

/**
 * The fragment is held for its lifecycleScope and loading dialog, so the request is cancelled
 * along with that lifecycle.
 */
class ScriptListAdapter(private val fragment: BaseFragment<*, *>) : BaseQuickAdapter<UserStorieList,
        BaseViewHolder>(R.layout.item_script_list),
    LoadMoreModule {

    init {
        setOnItemClickListener { _, _, position ->
            if (DoubleClickUtil.getInstance().isInvalidClick) {
                return@setOnItemClickListener
            }
            val item = getItem(position)
            enterStory(item.id)
        }
    }

    override fun convert(holder: BaseViewHolder, item: UserStorieList) {
        val ivMain = holder.getView<AppCompatImageView>(R.id.iv_main)
        ivMain.load(context, item.bgImageUrl)
        holder.setText(R.id.tv_label, DataUtils.isScriptState(item.state))
        holder.setText(R.id.tv_title, item.name.safe())
        holder.setText(
            R.id.tv_chaper_num,
            DataUtils.chapterNum(item.state, item.chapterNum, item.updateChapterNum)
        )
        // The watched count is filled into the watched_chapter_num string resource with
        // String.format.
        val format = context.getString(R.string.watched_chapter_num)
        holder.setText(R.id.tv_watch_progress, String.format(format, item.watchedChapterNum))
    }

    // Fetches the reading progress of the story and opens it at the last chapter node
    private fun enterStory(storyId: Int) {
        // The loading dialog opens in before and is hidden in both the success and fail callbacks,
        // so it closes however the request ends.
        fragment.lifecycleScope.netLaunch(before = {
            fragment.showLoadingDialog()
        }, async = {
            AppRepository.userGetStorySpeed(storyId)
        }, success = { it, _ ->
            fragment.hideLoadingDialog()
            it?.let {
                // A null result or an empty list closes the dialog and does nothing else. No
                // screen opens and no message is shown.
                if (!it.list.isNullOrEmpty()) {
                    // Only the first progress entry is used. Each of its fields goes through
                    // safe() before being passed to StoryActivity.
                    val data = it.list[0]
                    StoryActivity.start(
                        context,
                        data.lastChapterSeqId.safe(),
                        data.lastChapterNodeId.safe(),
                        data.storyId.safe(),
                        data.name.safe(),
                        data.chapterSeq.safe()
                    )
                }
            }
        }, fail = { _, it ->
            fragment.hideLoadingDialog()
            it.showToast()
        })
    }
}
