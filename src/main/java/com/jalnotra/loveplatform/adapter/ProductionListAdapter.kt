/*
 * Binds user story entries into rows showing a cover image, a state label, the title, a chapter
 * count, a description, a view count and a hot count. Tapping a row asks AppRepository for the
 * user's progress in that story. If any progress comes back, the story screen opens at the first
 * entry's last chapter and node. The request runs in the hosting fragment's lifecycle scope, with
 * its loading dialog shown first and hidden on both success and failure. LoadMoreModule lets the
 * base adapter page in more items.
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
import com.jalnotra.lib_service.model.UserStorieList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.StoryActivity
import com.jalnotra.loveplatform.utils.DataUtils

/**
 * The fragment supplies the coroutine scope and the loading dialog for the click request, so the
 * adapter must not outlive it.
 */
class ProductionListAdapter(private val fragment: BaseFragment<*, *>) :
    BaseQuickAdapter<UserStorieList, BaseViewHolder>(R.layout.item_production_list), LoadMoreModule {

    init {

        // The listener is set once in init, not per bind, and passes only the tapped item's id on.
        setOnItemClickListener { adapter, view, position ->
            enterStory(getItem(position).id)
        }

    }

    override fun convert(holder: BaseViewHolder, item: UserStorieList) {

        val ivMain = holder.getView<AppCompatImageView>(R.id.iv_main)

        ivMain.load(context, item.bgImageUrl)

        // DataUtils turns the numeric state into the label text, and combines the state with both
        // chapter counts for the chapter text.
        holder.setText(R.id.tv_label, DataUtils.isScriptState(item.state))
            .setText(R.id.tv_title, item.name.safe())
            .setText(
                R.id.tv_chaper_num,
                DataUtils.chapterNum(
                    item.state,
                    item.chapterNum,
                    item.updateChapterNum
                )
            )
            .setText(R.id.tv_content, item.description.safe())
            .setText(R.id.tv_watch, "${item.viewNum}")
            .setText(R.id.tv_like, item.totalHot)

    }

    private fun enterStory(storyId: Int) {
        // netLaunch runs before, then async, then success or fail with the result.
        fragment.lifecycleScope.netLaunch(before = {
            fragment.showLoadingDialog()
        }, async = {
            AppRepository.userGetStorySpeed(storyId)
        }, success = { data, _ ->
            fragment.hideLoadingDialog()
            val list = data?.list
            if (!list.isNullOrEmpty()) {
                //继续观看
                val item = list[0]
                // Each null field falls back through safe(), so the screen still opens when some
                // progress values are missing.
                StoryActivity.start(
                    context,
                    item.lastChapterSeqId.safe(),
                    item.lastChapterNodeId.safe(),
                    item.storyId.safe(),
                    item.name.safe(),
                    item.chapterSeq.safe()
                )
            }
        }, fail = { _, msg ->
            fragment.hideLoadingDialog()
            msg.showToast()
        })
    }

}
