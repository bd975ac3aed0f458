/*
 * Lists fans with load-more support, binding avatar, nickname and a follow button whose look
 * depends on followState. Tapping a row opens PersonalDynamicActivity for that fan's userId.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.NewfansEntityList
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.PersonalDynamicActivity

class FansListAdapter  :
    BaseQuickAdapter<NewfansEntityList, BaseViewHolder>(R.layout.item_fans_list), LoadMoreModule {

    /**
     * No double-click check is made here, so quick repeated taps can start the activity more than
     * once.
     */
    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            PersonalDynamicActivity.start(context,item.userId)
        }
    }
    override fun convert(holder: BaseViewHolder, item: NewfansEntityList) {
        val shapeAvatar = holder.getView<ShapeableImageView>(R.id.shape_avatar)
        val tvJoin = holder.getView<AppCompatTextView>(R.id.tv_join)
        shapeAvatar.load(context, item.avatar)
        holder.setText(R.id.tv_msg_title, item.nickname.safe())

        // A followState of 1 gives the gray mutual-concern style. Any other value, null included,
        // gives the pink back-follow style. Both branches set background, text and colour, so a
        // recycled view keeps nothing from its last item.
        if (item.followState == 1) {
            tvJoin.setBackgroundResource(R.drawable.bg_round_gray_fans)
            tvJoin.text = context.getString(R.string.mutual_concern)
            tvJoin.setTextColor(ContextCompat.getColor(context, R.color.gray_DEDEDE))
        } else {
            tvJoin.setBackgroundResource(R.drawable.bg_round_pink)
            tvJoin.text = context.getString(R.string.back_fans)
            tvJoin.setTextColor(ContextCompat.getColor(context, R.color.red_point_FE5A6A))
        }
    }
}
