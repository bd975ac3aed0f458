/*
 * Binds received-reply entries to reply rows and supports load-more paging. A row tap opens the
 * detail screen for the entry's topicId, and an avatar tap opens the personal page for its userId.
 * convert fills every row view from one entry, and both listeners read the tapped entry by
 * position.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.visible
import com.jalnotra.lib_service.model.ReceiveReplyEntityList
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.DynamicDetailActivity
import com.jalnotra.loveplatform.activity.PersonalDynamicActivity
import com.jalnotra.loveplatform.utils.DateUtil

class ReplyListAdapter : BaseQuickAdapter<ReceiveReplyEntityList,
        BaseViewHolder>(R.layout.item_reply_list),
    LoadMoreModule {

    init {
        // The avatar has to be registered as a child click view, or the child listener below never
        // receives its taps.
        addChildClickViewIds(R.id.shape_avatar)
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            DynamicDetailActivity.start(context, item.topicId)
        }
        setOnItemChildClickListener { _, view, position ->
            val item = getItem(position)
            when (view.id) {
                R.id.shape_avatar -> {
                    PersonalDynamicActivity.start(context, item.userId)
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ReceiveReplyEntityList) {
        val shapeAvatar = holder.getView<ShapeableImageView>(R.id.shape_avatar)
        val imgImage = holder.getView<AppCompatImageView>(R.id.img_image)
        shapeAvatar.load(context, item.avatar)
        holder.setText(R.id.tv_msg_name, item.nickname.safe())
        // view_space is shown only when isReaded is 0 and is hidden for any other value.
        holder.setGone(R.id.view_space, item.isReaded != 0)
        holder.setText(R.id.tv_love_last_time, DateUtil.getTimeFormatText(item.publishTime))
        holder.setText(R.id.tv_content, item.userContent.safe())
        // Type 1 hides both tv_my_name and tv_content. Any other type shows them, which matters
        // when a recycled row was last bound to a type 1 entry.
        holder.setGone(R.id.tv_my_name, item.type == 1)
        holder.setGone(R.id.tv_content, item.type == 1)
        // A null or empty URL hides the image. The else branch has to make it visible again, or a
        // recycled row that once hid it would stay hidden.
        if (item.imgUrl.isNullOrEmpty()) {
            imgImage.gone()
        } else {
            imgImage.load(context, item.imgUrl)
            imgImage.visible()
        }
        holder.setText(R.id.tv_text, item.myContent.safe())
    }
}
