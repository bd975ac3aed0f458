/*
 * Renders each reply in a comment's nested list as the replier's nickname followed by a full-width
 * colon, then the reply text, with safe applied to both values before they are set.
 */
package com.jalnotra.loveplatform.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.StoryInfoCommentReply
import com.jalnotra.loveplatform.R

class StoryReplyAdapter : BaseQuickAdapter<StoryInfoCommentReply, BaseViewHolder>(R.layout.item_dynamic_reply) {

    override fun convert(holder: BaseViewHolder, item: StoryInfoCommentReply) {
        holder.setText(R.id.tv_name,item.nickname.safe()+"：")
        holder.setText(R.id.tv_content,item.content.safe())

    }

}
