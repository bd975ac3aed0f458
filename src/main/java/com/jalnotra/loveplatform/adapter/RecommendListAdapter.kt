/*
 * Binds recommendation rows, each showing one story cover with a corner badge, chapter progress,
 * title and remark, plus two horizontal nested lists of performers and further recommended
 * stories. Tapping a row's content area fetches the story's reading progress on the fragment's
 * lifecycle scope and opens StoryActivity at the first returned entry. The loading dialog is shown
 * before the request and hidden on both success and failure. The nested recommendation list
 * receives the same fragment, so its taps follow the same flow.
 */
package com.jalnotra.loveplatform.adapter

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.fragment.BaseFragment
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.jalnotra.lib_service.model.RecommendStoryTypeList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.StoryActivity
import com.jalnotra.loveplatform.utils.DataUtils

/**
 * The fragment supplies the coroutine scope and loading dialog for requests, and is handed on to
 * each nested RecommendMoreAdapter.
 */
class RecommendListAdapter(private val fragment: BaseFragment<*, *>) :
    BaseQuickAdapter<RecommendStoryTypeList, BaseViewHolder>(R.layout.item_recommend_list) {
    init {
        // Only taps on cl_content reach the child click listener below; taps on other parts of the
        // row start nothing.
        addChildClickViewIds(R.id.cl_content)
        setOnItemChildClickListener { _, _, position ->
            if (DoubleClickUtil.getInstance().isInvalidClick) {
                return@setOnItemChildClickListener
            }
            val item = getItem(position)
            enterStory(item.storyId)
        }
    }

    /**
     * Fields are passed through safe() before binding, and the badge colour comes from
     * DataUtils.setBg applied to cornerRgb.
     */
    override fun convert(holder: BaseViewHolder, item: RecommendStoryTypeList) {
        val iv_cover = holder.getView<ShapeableImageView>(R.id.iv_cover)
        val rvActor = holder.getView<RecyclerView>(R.id.rv_actor)
        val rvMoreRecommend = holder.getView<RecyclerView>(R.id.rv_more_recommend)

        holder.setText(R.id.tv_type_name, item.typeName.safe())

        iv_cover.load(context, item.imgUrl.safe())
        holder.setText(R.id.tv_corner, item.corner.safe())
        holder.setBackgroundColor(R.id.tv_corner, DataUtils.setBg(item.cornerRgb))
        holder.setText(R.id.tv_chapter, DataUtils.setChapter(item.currentChapter, item.totalChapter))
        holder.setText(R.id.tv_title, item.storyName.safe())
        holder.setText(R.id.tv_remark, item.remark.safe())

        // A fresh layout manager and adapter are built on every bind, so a recycled row never
        // shows the previous item's performers or recommendations.
        rvActor.layoutManager = CyroVoLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val recommendActorAdapter = RecommendActorAdapter()
        recommendActorAdapter.setList(item.storyPerformers)
        rvActor.adapter = recommendActorAdapter

        rvMoreRecommend.layoutManager =
            CyroVoLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Sharing the fragment lets taps in the nested list run the same progress request and
        // dialog handling.
        val recommendMoreAdapter = RecommendMoreAdapter(fragment)
        recommendMoreAdapter.setList(item.moreRecommend)
        rvMoreRecommend.adapter = recommendMoreAdapter
    }

    private fun enterStory(storyId: Int) {
        // If the request fails, the dialog is hidden and the returned message is shown as a toast.
        fragment.lifecycleScope.netLaunch(before = {
            fragment.showLoadingDialog()
        }, async = {
            AppRepository.userGetStorySpeed(storyId)
        }, success = { data, _ ->
            fragment.hideLoadingDialog()
            data?.list?.let {
                // A null or empty list hides the dialog and opens nothing, with no message shown.
                if (it.isNotEmpty()) {
                    // Only the first entry is used, supplying its last chapter sequence id, last
                    // node id, story id, name and chapter sequence.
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
