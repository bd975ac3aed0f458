/*
 * Binds one SignPrizeList per sign-in day: a fixed background, the prize image and name, a
 * received mark shown only when isSign is true, and a day number taken from the row position
 * rather than from the item.
 */
package com.jalnotra.loveplatform.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.SignPrizeList
import com.jalnotra.loveplatform.R

class SignAdapter : BaseQuickAdapter<SignPrizeList, BaseViewHolder>(R.layout.item_sign) {

    override fun convert(holder: BaseViewHolder, item: SignPrizeList) {
        holder.setBackgroundResource(R.id.iv_content, R.mipmap.collection_bg_select)
        // setGone with false makes the mark visible and with true hides it, so the mark tracks
        // isSign on every bind.
        if (item.isSign) {
            holder.setGone(R.id.iv_sign_receive, false)
        } else {
            holder.setGone(R.id.iv_sign_receive, true)
        }
        // The day number is the adapter position plus one, so row 0 shows 1 and row 6 shows 7.
        holder.setText(R.id.tv_day_num, String.format(context.getString(R.string.day_num), holder.bindingAdapterPosition+1))
        holder.getView<ImageView>(R.id.iv_content).load(context,item.imgUrl)
        holder.setText(R.id.tv_day,item.name.safe())
    }
}
