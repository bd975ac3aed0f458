/*
 * Lists story comments with avatar, name, time, text, like count and a nested reply list, and
 * supports load-more through LoadMoreModule. Row taps go to itemClickCallback, avatar taps open
 * the commenter's PersonalDynamicActivity, and like taps toggle the like through AppRepository.
 * The like calls run in the given activity's lifecycleScope with its loading dialog, and on
 * success they change supportNum and state on the item itself before rebinding the row, so convert
 * shows the new values.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.setDrawableLeft
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.jalnotra.lib_service.ext.timeFormat
import com.jalnotra.lib_service.model.FindAllStoryInfoCommentList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.PersonalDynamicActivity

/**
 * Desc: 支持回复 点击事件
 *
 */
class StoryCommentAdapter(
    private val activity: BaseActivity<*, *>,
    var itemClickCallback: ((FindAllStoryInfoCommentList) -> Unit)? = null
) :
    BaseQuickAdapter<FindAllStoryInfoCommentList, BaseViewHolder>(R.layout.item_dynamic_comment),
    LoadMoreModule {

    init {
        // The child click listener below fires only for views whose ids are registered here.
        addChildClickViewIds(R.id.tv_like, R.id.shape_avatar)

        setOnItemClickListener { adapter, view, position ->
            if (DoubleClickUtil.getInstance().isInvalidClick) return@setOnItemClickListener
            val data = getItem(position)
            itemClickCallback?.invoke(data)
        }

        setOnItemChildClickListener { adapter, view, position ->
            val data = getItem(position)
            when (view.id) {
                R.id.shape_avatar -> {
                    PersonalDynamicActivity.start(context, data.userId)
                }

                R.id.tv_like -> {
                    updateLike(data, position)
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: FindAllStoryInfoCommentList) {
        val shapeAvatar = holder.getView<ShapeableImageView>(R.id.shape_avatar)
        val tvLike = holder.getView<AppCompatTextView>(R.id.tv_like)
        val rvReply = holder.getView<RecyclerView>(R.id.rv_reply)

        val storyInfoCommentReplies = item.storyInfoCommentReplies
        // Each bind that has replies builds a new StoryReplyAdapter and layout manager; null or
        // empty replies hide rl_reply, so a recycled row shows no old replies.
        if (!storyInfoCommentReplies.isNullOrEmpty()) {
            val adapterReply = StoryReplyAdapter()
            rvReply.layoutManager = CyroVoLinearLayoutManager(context)
            rvReply.adapter = adapterReply
            adapterReply.setList(item.storyInfoCommentReplies)
            holder.setGone(R.id.rl_reply, false)
        } else {
            holder.setGone(R.id.rl_reply, true)
        }

        shapeAvatar.load(context, item.avatar)

        holder.setText(R.id.tv_nickname, item.nickname.safe())
        holder.setText(R.id.tv_time, item.createTime.timeFormat(true))
        holder.setText(R.id.tv_content, item.content.safe())

        // For example, supportNum 3 with state 1 shows 3 with the ydz icon, and with state 0 shows
        // 3 with wdz; a count of 0 or less shows a fixed label and wdz whatever the state.
        if (item.supportNum > 0) {
            tvLike.text = item.supportNum.toString()
            if (item.state == 1) {
                tvLike.setDrawableLeft(R.mipmap.ydz)
            } else {
                tvLike.setDrawableLeft(R.mipmap.wdz)
            }
        } else {
            tvLike.text = "点赞"
            tvLike.setDrawableLeft(R.mipmap.wdz)
        }
    }

    private fun updateLike(data: FindAllStoryInfoCommentList, position: Int) {
        // A state of 1 means already liked, so the tap cancels; any other value sends a like.
        if (data.state == 1) {
            cancelLike(data, position)
        } else {
            like(data, position)
        }
    }

    /**
     * Success lowers the count by one and sets state to 0; failure hides the dialog, toasts the
     * message and leaves the item unchanged.
     */
    private fun cancelLike(data: FindAllStoryInfoCommentList, position: Int) {
        activity.lifecycleScope.netLaunch(before = {
            activity.showLoadingDialog()
        }, async = {
            AppRepository.userCancelSupportStoryComment(data.id)
        }, success = { _, _ ->
            activity.hideLoadingDialog()
            data.supportNum -= 1
            data.state = 0
            notifyItemChanged(position)
        }, fail = { _, msg ->
            activity.hideLoadingDialog()
            msg.showToast()
        })
    }

    /**
     * This mirrors cancelLike: success adds one to supportNum, sets state to 1 and rebinds the row
     * at the position captured when it was tapped.
     */
    private fun like(data: FindAllStoryInfoCommentList, position: Int) {
        activity.lifecycleScope.netLaunch(before = {
            activity.showLoadingDialog()
        }, async = {
            AppRepository.userSupportStoryComment(data.id)
        }, success = { _, _ ->
            activity.hideLoadingDialog()
            data.supportNum += 1
            data.state = 1
            notifyItemChanged(position)
        }, fail = { _, msg ->
            activity.hideLoadingDialog()
            msg.showToast()
        })
    }
}
