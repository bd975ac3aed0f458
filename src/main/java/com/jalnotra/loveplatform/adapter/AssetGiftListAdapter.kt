/*
 * Lists Gift assets with load-more support, each row showing icon, name and count. Tapping a row
 * opens a CouponInfoDialog with the gift's name, count and image. The movie and props asset
 * adapters follow the same pattern with their own models and layouts.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.model.Gift
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.dialog.CouponInfoDialog

class AssetGiftListAdapter :
    BaseQuickAdapter<Gift, BaseViewHolder>(R.layout.item_asset_gift_list), LoadMoreModule {

    init {
        setOnItemClickListener { _, _, position ->
            if (DoubleClickUtil.getInstance().isInvalidClick()) return@setOnItemClickListener
            val item = getItem(position)
            // The dialog shows the count with an "x" prefix, so num 3 appears as "x3", while the
            // row itself shows a plain "3".
            CouponInfoDialog(context, item.name, "x${item.num}", item.imgUrl).showPopupWindow()
        }
    }

    override fun convert(holder: BaseViewHolder, item: Gift) {
        val imgIcon = holder.getView<AppCompatImageView>(R.id.img_icon)
        imgIcon.load(context, item.imgUrl)
        // The name goes into tv_money_num and the count into tv_money.
        holder.setText(R.id.tv_money_num, item.name.safe())
        holder.setText(R.id.tv_money, item.num.toString())
    }

}
