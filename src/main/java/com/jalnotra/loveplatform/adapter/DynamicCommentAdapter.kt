/*
 * Shows comments on a dynamic as list rows, each with avatar, nickname, formatted time, content, a
 * like control and an optional nested reply list, with load-more support. Row taps go to the
 * optional itemClickCallback. Avatar taps open PersonalDynamicActivity. Like taps go through
 * updateLike to like or cancelLike. Those launch repository calls in the host activity's
 * lifecycleScope, show its loading dialog while they run, change the item in place on success and
 * then rebind the row.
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
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.ext.setDrawableLeft
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.jalnotra.lib_service.ext.timeFormat
import com.jalnotra.lib_service.model.FindAllStoryInfoCommentList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.PersonalDynamicActivity

class DynamicCommentAdapter(private val activity: BaseActivity<*, *>,var itemClickCallback: ((FindAllStoryInfoCommentList) -> Unit)?=null ) :
    BaseQuickAdapter<FindAllStoryInfoCommentList, BaseViewHolder>(R.layout.item_dynamic_comment), LoadMoreModule   {

    init {
        // Only views registered here reach the child click listener below; a new clickable view
        // must be added to this list as well.
        addChildClickViewIds(R.id.tv_like,R.id.shape_avatar)
        setOnItemClickListener { _, _, position ->
            if (DoubleClickUtil.getInstance().isInvalidClick()) return@setOnItemClickListener
            val item = getItem(position)
            itemClickCallback?.invoke(item)
        }

        setOnItemChildClickListener { _, view, position ->
            val item = getItem(position)
            when (view.id) {
                R.id.shape_avatar->PersonalDynamicActivity.start(context,item.userId)
                R.id.tv_like -> {
                    updateLike(item, position)
                }

                else -> {}
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: FindAllStoryInfoCommentList) {
        val shapeAvatar = holder.getView<ShapeableImageView>(R.id.shape_avatar)
        val tvLike = holder.getView<AppCompatTextView>(R.id.tv_like)
        val rvReply: RecyclerView = holder.getView(R.id.rv_reply)
        // When replies exist, a new DynamicReplyAdapter and layout manager are attached on every
        // bind. Otherwise the whole rl_reply block is hidden, so a recycled row does not keep
        // another comment's replies.
        if(item.socialCircleTopicCommentReplyList.isNullOrEmpty().not()){
            val replyAdapter = DynamicReplyAdapter()
            rvReply.layoutManager = CyroVoLinearLayoutManager(context)
            rvReply.adapter = replyAdapter
            replyAdapter.setList(item.socialCircleTopicCommentReplyList)
            holder.setGone(R.id.rl_reply,false)
        }else{
            holder.setGone(R.id.rl_reply,true)
        }
        shapeAvatar.load(context, item.avatar)
        holder.setText(R.id.tv_nickname, item.nickname.safe())
        holder.setText(R.id.tv_time, item.createTime.timeFormat(true))
        holder.setText(R.id.tv_content, item.content.safe())

        // A positive count shows the number, with the liked icon only when state is 1. A count of
        // zero or less shows the fixed label and the unliked icon whatever the state. For example,
        // supportNum 3 with state 1 shows "3" and ydz, while supportNum 0 shows the label and wdz.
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

    /**
     * State 1 is treated as already liked, so the same tap either removes the like or adds one.
     */
    private fun updateLike(item: FindAllStoryInfoCommentList, position: Int) {
        if (item.state == 1) {
            cancelLike(item, position)
        } else {
            like(item, position)
        }
    }

    /**
     * On success the count and state are changed locally rather than fetched again, and
     * notifyItemChanged reruns convert for the position captured at tap time. On failure the item
     * stays as it was and the message is shown as a toast.
     */
    private fun cancelLike(item: FindAllStoryInfoCommentList, position: Int) {
        activity.lifecycleScope.netLaunch(async = {
            AppRepository.userCancelSupportComment(item.id)
        }, before = {
            activity.showLoadingDialog()
        }, success = { _, _ ->
            activity.hideLoadingDialog()
            item.supportNum--
            item.state = 0
            notifyItemChanged(position)
        }, fail = { _, msg ->
            activity.hideLoadingDialog()
            msg.showToast()
        })
    }

    /**
     * Does the reverse of cancelLike: on success the count goes up by one and state becomes 1
     * before the row is rebound.
     */
    private fun like(item: FindAllStoryInfoCommentList, position: Int) {
        activity.lifecycleScope.netLaunch(async = {
            AppRepository.userSupportComment(item.id)
        }, before = {
            activity.showLoadingDialog()
        }, success = { _, _ ->
            activity.hideLoadingDialog()
            item.supportNum++
            item.state = 1
            notifyItemChanged(position)
        }, fail = { _, msg ->
            activity.hideLoadingDialog()
            msg.showToast()
        })
    }
}
