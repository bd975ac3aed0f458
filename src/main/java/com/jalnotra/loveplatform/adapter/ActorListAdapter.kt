/*
 * Renders a paged list (LoadMoreModule) of performers, each row showing name, description, total
 * hot value and avatar. Tapping a row opens UserCallActorHistoryActivity for that performer.
 */
package com.jalnotra.loveplatform.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.FindPerformerRewardByUserIdList
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.UserCallActorHistoryActivity

class ActorListAdapter :
    BaseQuickAdapter<FindPerformerRewardByUserIdList, BaseViewHolder>(R.layout.item_actor_list),
    LoadMoreModule {

    init {
        // getItem(position) fetches the tapped row's data object, and the whole item is handed to
        // the history screen rather than an id.
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            UserCallActorHistoryActivity.start(context, item)
        }
    }

    override fun convert(holder: BaseViewHolder, item: FindPerformerRewardByUserIdList) {
        val ivAvatar = holder.getView<ShapeableImageView>(R.id.iv_avatar)

        holder.setText(R.id.tv_real_name, item.realName.safe())
        holder.setText(R.id.tv_desc, item.desc.safe())
        // totalHot goes through a string template, so a value of 1200 is shown as "1200".
        holder.setText(R.id.tv_hot, "${item.totalHot}")
        ivAvatar.load(context, item.avatar)
    }

}
