/*
 * Lists Coupon assets with load-more support, binding icon, name and count into
 * item_asset_movie_list rows. Tapping a row opens CouponInfoDialog for that coupon.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.model.Coupon
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.dialog.CouponInfoDialog

class AssetMovieListAdapter : BaseQuickAdapter<Coupon, BaseViewHolder>(R.layout.item_asset_movie_list), LoadMoreModule {

    init {
        setOnItemClickListener { _, _, position ->
            if (DoubleClickUtil.getInstance().isInvalidClick()) return@setOnItemClickListener
            val item = getItem(position)
            // The count is passed as "x" plus num, so num 2 appears in the dialog as "x2".
            CouponInfoDialog(context, item.name, "x${item.num}", item.imgUrl).showPopupWindow()
        }
    }

    override fun convert(holder: BaseViewHolder, item: Coupon) {
        val imgIcon = holder.getView<AppCompatImageView>(R.id.img_icon)
        imgIcon.load(context, item.imgUrl)
        // The coupon name fills tv_money_num and its count fills tv_money, the same mapping the
        // gift adapter uses.
        holder.setText(R.id.tv_money_num, item.name)
        holder.setText(R.id.tv_money, item.num.toString())
    }

}
