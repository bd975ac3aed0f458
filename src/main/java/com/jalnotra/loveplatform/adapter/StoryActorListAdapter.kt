/*
 * Shows each StoryPerformerList as a single avatar loaded from performerAvatar into the
 * shape_avatar view; no text or click handling is bound for these rows.
 */
package com.jalnotra.loveplatform.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.load
import com.jalnotra.lib_service.model.StoryPerformerList
import com.jalnotra.loveplatform.R

class StoryActorListAdapter : BaseQuickAdapter<StoryPerformerList, BaseViewHolder>(R.layout.item_story_main_actor) {


    override fun convert(holder: BaseViewHolder, item: StoryPerformerList) {
        val shapeImageView = holder.getView<ShapeableImageView>(R.id.shape_avatar)
        shapeImageView.load(context,item.performerAvatar)
    }

}
