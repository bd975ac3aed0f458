/*
 * Binds ListOfPerformerRewardGiftList items into item_actor_call_follow rows, and the item's type
 * flag chooses between showing an owned count or a price. Clicks on the row background and the
 * shopping button are passed to whatever child-click listener the host attaches.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.ListOfPerformerRewardGiftList
import com.jalnotra.loveplatform.R

class ActorCallFollowAdapter :
    BaseQuickAdapter<ListOfPerformerRewardGiftList, BaseViewHolder>(R.layout.item_actor_call_follow) {

    init {
        // BaseQuickAdapter only dispatches child-click events for view ids registered here.
        addChildClickViewIds(R.id.view_bg, R.id.tv_shopping)
    }

    override fun convert(holder: BaseViewHolder, item: ListOfPerformerRewardGiftList) {
        val imgDiamond = holder.getView<AppCompatImageView>(R.id.iv_diamond)
        imgDiamond.load(context, item.imgUrl)
        // When type is true, userPropNum 3 shows "x3" with the activity-obtained label; when it is
        // false, the count is blank and num 50 shows "50影券".
        if (item.type) {
            holder.setText(R.id.tv_prop_num, "x${item.userPropNum}")
            holder.setText(R.id.tv_acquisition, "活动获取")
        } else {
            holder.setText(R.id.tv_prop_num, "")
            holder.setText(R.id.tv_acquisition, "${item.num}影券")
        }
        holder.setText(R.id.tv_name, item.name.safe())
        // The shopping button is hidden whenever liaoYiXia is false.
        holder.setGone(R.id.tv_shopping, !item.liaoYiXia)
    }
}
