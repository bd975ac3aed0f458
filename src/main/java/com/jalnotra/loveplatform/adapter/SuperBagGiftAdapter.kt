/*
 * Shows one prop of a gift pack: its image from imgUrl and a label of name, "×" and count, so a
 * num of 3 gives a label ending in "×3".
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.EventProp
import com.jalnotra.loveplatform.R

class SuperBagGiftAdapter : BaseQuickAdapter<EventProp, BaseViewHolder>(R.layout.item_super_bag_list_gift){



    override fun convert(holder: BaseViewHolder, item: EventProp) {
        val imgIcon = holder.getView<AppCompatImageView>(R.id.img_icon)
        imgIcon.load(context, item.imgUrl)
        holder.setText(R.id.tv_name,item.name.safe()+"×"+item.num)
    }

}
