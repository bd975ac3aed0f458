package com.jalnotra.loveplatform.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.Option
import com.jalnotra.loveplatform.R

class StoryTextAdapter :
    BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_story_text) {

    override fun convert(holder: BaseViewHolder, item: Option) {

        // A priced option that is still unpaid shows its price with the diamond and video icons;
        // any other option hides all three.
        if ((item.price > 0) && (item.isPayed == 0)) {
            holder.setGone(R.id.tv_num, false)
            holder.setGone(R.id.iv_diamond, false)
            holder.setGone(R.id.iv_video, false)
            holder.setText(R.id.tv_num, item.price.toString())
        } else {
            holder.setGone(R.id.tv_num, true)
            holder.setGone(R.id.iv_diamond, true)
            holder.setGone(R.id.iv_video, true)
        }

        holder.setText(R.id.tv_story_text, item.content.safe())

    }

}
