/*
 * Shows each story performer as an avatar and a name. Tapping a row opens that performer's
 * personal dynamic page, keyed by user id.
 */
package com.jalnotra.loveplatform.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.StoryPerformer
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.PersonalDynamicActivity

class RecommendActorAdapter : BaseQuickAdapter<StoryPerformer, BaseViewHolder>(R.layout.item_recommend_actor) {

    init {
        // The click is registered once in init, and the row's position picks the performer whose
        // user id is passed on.
        setOnItemClickListener { adapter, view, position ->
            PersonalDynamicActivity.start(context, getItem(position).userId)
        }
    }

    override fun convert(holder: BaseViewHolder, item: StoryPerformer) {
        // The avatar image is loaded from the performer's avatar URL with the adapter's context.
        holder.getView<ShapeableImageView>(R.id.shape_avatar).load(context, item.avatar)
        holder.setText(R.id.tv_performer, item.performer.safe())
    }

}
