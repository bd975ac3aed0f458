/*
 * Binds each StoryPerformerList row. It loads the avatar with the default avatar as placeholder
 * and error image, and sets the name through safe(). It then fills a horizontal nested list with a
 * RewardListAdapter built from the performer's id and reward records.
 */
package com.jalnotra.loveplatform.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.StoryPerformerList
import com.jalnotra.loveplatform.R

/**
 * Actor rows of SelectActorBottomSheet: the performer's avatar and name, and the performer's biggest supporters
 * (RewardListAdapter: a tap opens the performer's cheer sheet).
 */
class SelectActorAdapter :
    BaseQuickAdapter<StoryPerformerList, BaseViewHolder>(R.layout.item_select_actor) {

    override fun convert(holder: BaseViewHolder, item: StoryPerformerList) {
        holder.getView<ShapeableImageView>(R.id.shape_avatar)
            .load(context, item.performerAvatar, R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar)
        holder.setText(R.id.tv_name, item.name.safe())
        holder.getView<RecyclerView>(R.id.rv_reward).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // A new layout manager and adapter are created on every bind, so a recycled row always
            // shows this item's records and performerId and nothing from its previous item.
            adapter = RewardListAdapter(item.performerId).apply { setList(item.rewardRecordParams) }
        }
    }
}
