/*
 * Shows one exchangeable item: its image from imgUrl, its name in the tv_day view, and its count
 * with an "x" prefix.
 */
package com.jalnotra.loveplatform.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.ExchangeEntityList
import com.jalnotra.loveplatform.R

class UniversalCollectionAdapter : BaseQuickAdapter<ExchangeEntityList, BaseViewHolder>(
    R.layout.item_universal_collection){

    override fun convert(holder: BaseViewHolder, item: ExchangeEntityList) {
        holder.getView<ImageView>(R.id.iv_content).load(context,item.imgUrl)
        holder.setText(R.id.tv_day,item.name.safe())
        // A num of 4 reads "x4".
        holder.setText(R.id.tv_num,"x"+item.num)
    }


}
