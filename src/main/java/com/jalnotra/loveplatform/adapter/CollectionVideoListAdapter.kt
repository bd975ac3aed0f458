/*
 * Binds collected videos into the same item layout as the picture list, showing a lock and a price
 * until the video is paid.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.load
import com.jalnotra.lib_service.model.CollectVideo
import com.jalnotra.loveplatform.R

class CollectionVideoListAdapter() : BaseQuickAdapter<CollectVideo, BaseViewHolder>(R.layout.item_collection_pic_list) {

    override fun convert(holder: BaseViewHolder, item: CollectVideo) {
        val imgLoveLost = holder.getView<AppCompatImageView>(R.id.iv_love_list)
        imgLoveLost.load(context, item.pic)
        holder.setText(R.id.tv_cost,item.cost.toString())
        // Unlike the picture adapter, this one loads the same pic URL whatever isPay is, and only
        // the lock and cost visibility change. Both branches set visibility so that recycled views
        // do not keep an old state.
        if(item.isPay==1){
            holder.setGone(R.id.iv_lock,true)
            holder.setGone(R.id.tv_cost,true)
        }else{
            holder.setGone(R.id.iv_lock,false)
            holder.setGone(R.id.tv_cost,false)
        }
    }
}
