/*
 * Shows one reward record per row: the sender's avatar and nickname, the creation time as
 * formatted by DateUtil.getTimeFormatText, and the reward amount after a fixed prefix. Because it
 * implements LoadMoreModule, the adapter exposes the library's load-more support for paging in
 * further records.
 */
package com.jalnotra.loveplatform.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.FindRewardByPerformerIdList
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.utils.DateUtil

/**
 * 召见老师-历史档案
 */
class UserCallActorHistoryAdapter :
    BaseQuickAdapter<FindRewardByPerformerIdList, BaseViewHolder>(
        R.layout.item_user_call_actor_history
    ),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: FindRewardByPerformerIdList) {
        val shapeAvatar = holder.getView<ShapeableImageView>(R.id.shape_avatar)
        shapeAvatar.load(context,item.avatar)

        holder.setText(R.id.tv_nickname,item.nickname.safe())
        // How createTime is turned into text is left entirely to DateUtil.
        holder.setText(R.id.tv_time,DateUtil.getTimeFormatText(item.createTime))
        holder.setText(R.id.tv_reward,"赠送 应援值X${item.reward}")
    }

}
