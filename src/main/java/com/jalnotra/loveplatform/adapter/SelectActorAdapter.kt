package com.jalnotra.loveplatform.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.StoryPerformerList
import com.jalnotra.loveplatform.R

/**
 * Actor rows of SelectActorBottomSheet: the performer's avatar and name, and the story's top
 * supporter of that performer when there is one.
 */
class SelectActorAdapter :
    BaseQuickAdapter<StoryPerformerList, BaseViewHolder>(R.layout.item_select_actor) {

    override fun convert(holder: BaseViewHolder, item: StoryPerformerList) {
        holder.getView<ShapeableImageView>(R.id.shape_avatar)
            .load(context, item.performerAvatar, R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar)
        holder.setText(R.id.tv_name, item.name.safe())
        // A performer nobody has supported yet has no top user: that part of the row is hidden.
        holder.setGone(R.id.ll_top_user, item.topUserName.safe().isEmpty())
        holder.getView<ShapeableImageView>(R.id.shape_top_user)
            .load(context, item.topUserAvatar, R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar)
        holder.setText(R.id.tv_top_user_name, item.topUserName.safe())
    }
}
