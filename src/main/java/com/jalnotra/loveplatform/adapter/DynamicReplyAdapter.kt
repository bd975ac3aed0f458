/*
 * Binds each reply row as the nickname followed by a full-width colon, then the content, with both
 * passed through safe().
 */
package com.jalnotra.loveplatform.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.SocialCircleTopicCommentReply
import com.jalnotra.loveplatform.R

class DynamicReplyAdapter :
    BaseQuickAdapter<SocialCircleTopicCommentReply, BaseViewHolder>(R.layout.item_dynamic_reply) {

    override fun convert(holder: BaseViewHolder, item: SocialCircleTopicCommentReply) {
        holder.setText(R.id.tv_name, item.nickname.safe()+"：")
        holder.setText(R.id.tv_content, item.content.safe())
    }
}
