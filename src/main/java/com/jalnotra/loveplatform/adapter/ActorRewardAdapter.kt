/*
 * Renders the paged rows of a reward ranking, showing rank, avatar, nickname, signature and reward
 * value for each entry.
 */
package com.jalnotra.loveplatform.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.PerformerRewardTopListByUserList
import com.jalnotra.loveplatform.R

class ActorRewardAdapter :
    BaseQuickAdapter<PerformerRewardTopListByUserList, BaseViewHolder>(R.layout.item_actor_reward),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PerformerRewardTopListByUserList) {
        val shapeAvatar = holder.getView<ShapeableImageView>(R.id.iv_avatar)


        // Rank numbering is offset by 4, so the row at adapter position 0 shows 4 and position 1
        // shows 5. The list therefore starts counting from fourth place.
        holder.setText(R.id.tv_rank, "${holder.bindingAdapterPosition + 4}")
        shapeAvatar.load(context, item.avatar)
        holder.setText(R.id.tv_name, item.nickname.safe())
        holder.setText(R.id.tv_desc, item.personalSign.safe())
        // The reward is prefixed with the support-value label, so reward 88 shows "应援值：88".
        holder.setText(R.id.tv_hot, "应援值：${item.reward}")
    }

}
