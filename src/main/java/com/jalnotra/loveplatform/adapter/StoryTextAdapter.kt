package com.jalnotra.loveplatform.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.Option
import com.jalnotra.loveplatform.R

class StoryTextAdapter :
    BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_story_text) {

    override fun convert(holder: BaseViewHolder, item: Option) {

        // A priced option that is still unpaid shows its count; any other option hides both the
        // count and the diamond icon.
        if ((item.price > 0) && (item.isPayed == 0)) {
            holder.setGone(R.id.tv_num, false)
        } else {
            holder.setGone(R.id.tv_num, true)
            holder.setGone(R.id.iv_diamond, true)
        }
        // The first row never enters this branch, so it never gets the diamond, the video icon or
        // the price text.
        if (holder.bindingAdapterPosition > 0) {
            when (item.isPayed) {

                0 -> {
                    holder.setGone(R.id.iv_diamond, false)
                    holder.setGone(R.id.iv_video, false)
                    holder.setText(R.id.tv_num, item.price.toString())
                }


            }
        }

        holder.setText(R.id.tv_story_text, item.content.safe())

    }

}
