/*
 * Binds a daily task row with its image, name, description, progress as finished over required
 * count (2 of 5 shows "2/5"), and a status button styled by state.
 */
package com.jalnotra.loveplatform.adapter

import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.FindDailyTasksList
import com.jalnotra.loveplatform.R

class TaskListAdapter: BaseQuickAdapter<FindDailyTasksList, BaseViewHolder>(
    R.layout.item_task_list) {


    override fun convert(holder: BaseViewHolder, item: FindDailyTasksList) {
        val ivTask = holder.getView<AppCompatImageView>(R.id.iv_task)
        ivTask.load(context,item.imgUrl)
        holder.setText(R.id.tv_title,item.taskName.safe())
        holder.setText(R.id.tv_msg_title,item.desc.safe())
        holder.setText(R.id.tv_task_num,"${item.userFinishTaskNum}/${item.taskNum}")
        // State 1 and state 2 get different backgrounds with white text; every other value,
        // unknown ones included, falls to the last branch.
        if (item.state == 1){
            holder.setBackgroundResource(R.id.tv_receive,R.drawable.select_bg_round_blue)
            holder.setTextColor(R.id.tv_receive,Color.WHITE)
            holder.setText(R.id.tv_receive,"去完成")
        }else if (item.state == 2){
            holder.setBackgroundResource(R.id.tv_receive,R.drawable.colour_btn1)
            holder.setTextColor(R.id.tv_receive,Color.WHITE)
            holder.setText(R.id.tv_receive,"领取")
        }else {
            // Resource id 0 clears the background, so a recycled row that held state 1 or 2
            // doesn't keep its old one; the text turns grey.
            holder.setBackgroundResource(R.id.tv_receive,0)
            holder.setTextColor(R.id.tv_receive,Color.parseColor("#999999"))
            holder.setText(R.id.tv_receive,"已完成")
        }

    }

}
