/*
 * Binds one gift entry inside a daily recharge row by loading its image and showing its name
 * followed by "×" and its count. For example, name "Rose" with num 3 shows as "Rose×3".
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.EventProp
import com.jalnotra.loveplatform.R

class DailyRechargeGiftAdapter : BaseQuickAdapter<EventProp, BaseViewHolder>(R.layout.item_daily_recharge_gift, null) {

    override fun convert(holder: BaseViewHolder, item: EventProp) {
        val imgIcon = holder.getView<AppCompatImageView>(R.id.img_icon)
        imgIcon.load(context,item.imgUrl)
        holder.setText(R.id.tv_name, item.name.safe()+"×"+item.num)
    }
}
