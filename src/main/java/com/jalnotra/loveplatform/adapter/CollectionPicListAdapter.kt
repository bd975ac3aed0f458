/*
 * Binds collected pictures into a list cell and shows or hides a lock and a price according to
 * payment state.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.load
import com.jalnotra.lib_service.model.CollectPic
import com.jalnotra.loveplatform.R

class CollectionPicListAdapter(

) : BaseQuickAdapter<CollectPic, BaseViewHolder>(R.layout.item_collection_pic_list) {

    override fun convert(holder: BaseViewHolder, item: CollectPic) {
        val imgLoveLost = holder.getView<AppCompatImageView>(R.id.iv_love_list)
        holder.setText(R.id.tv_cost,item.cost.toString())
        // When isPay equals 1, the lock icon and cost are hidden and picS2 is loaded. Any other
        // value, such as 0, shows both and loads picS instead. Both branches set visibility
        // explicitly because a recycled holder keeps the previous item's state.
        if(item.isPay==1){
            holder.setGone(R.id.iv_lock,true)
            holder.setGone(R.id.tv_cost,true)
            imgLoveLost.load(context, item.picS2)
        }else{
            holder.setGone(R.id.iv_lock,false)
            holder.setGone(R.id.tv_cost,false)
            imgLoveLost.load(context, item.picS)
        }
    }


}
