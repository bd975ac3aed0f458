/*
 * Binds ranked performer entries with load-more paging. Each row shows the avatar, name, hot
 * value, a rank number and up to three supporter avatars. A row tap opens the performer's personal
 * page by userId. A tap on tv_pink opens the cheer bottom sheet by the entry's id, after a
 * double-click guard. convert sets both the shown and the hidden state of every supporter slot,
 * because rows are reused.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.model.PerformerHotList
import com.jalnotra.lib_service.util.KyUtils
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.PersonalDynamicActivity
import com.jalnotra.loveplatform.dialog.CheerActorBottomSheet

class RoleRankAdapter : BaseQuickAdapter<PerformerHotList,
        BaseViewHolder>(R.layout.item_role_rank),
    LoadMoreModule {

    init {
        // tv_pink is the only child view registered, so it is the only view that reaches the child
        // click listener.
        addChildClickViewIds(R.id.tv_pink)
        setOnItemChildClickListener { _, view, position ->
            if (DoubleClickUtil.getInstance().isInvalidClick) {
                return@setOnItemChildClickListener
            }
            val item = getItem(position)
            // The sheet gets the entry's id with the value 0, while a row tap uses userId instead.
            val cheerActorBottomSheet = CheerActorBottomSheet(item.id, 0)
            val supportFragmentManager =
                KyUtils.getActivityFromView(view).supportFragmentManager
            cheerActorBottomSheet.show(
                supportFragmentManager,
                CheerActorBottomSheet::class.simpleName
            )
        }
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            PersonalDynamicActivity.start(context, item.userId)
        }
    }

    override fun convert(holder: BaseViewHolder, item: PerformerHotList) {
        val ivFilm = holder.getView<AppCompatImageView>(R.id.iv_film)
        val shapeTop1 = holder.getView<ShapeableImageView>(R.id.shape_top_1)
        val shapeTop2 = holder.getView<ShapeableImageView>(R.id.shape_top_2)
        val shapeTop3 = holder.getView<ShapeableImageView>(R.id.shape_top_3)
        ivFilm.load(context, item.avatar)
        holder.setText(R.id.tv_name, item.realName.safe())
        holder.setText(R.id.tv_hot, item.totalHot.toString())
        // The rank shown comes from the row's position, not from the data: position 0 shows "1"
        // and position 4 shows "5". The displayed order therefore depends on the list order.
        holder.setText(R.id.tv_rank_num, (holder.bindingAdapterPosition + 1).toString())

        // Avatars of the top three supporters, each shown only if present
        val rewardRecordParams = item.rewardRecordParams
        // Slot 1 needs at least one record. A null or empty list hides both its frame and its
        // avatar.
        if (rewardRecordParams.isNullOrEmpty()) {
            holder.setGone(R.id.iv_top_1, true)
            shapeTop1.gone()
        } else {
            holder.setGone(R.id.iv_top_1, false)
            shapeTop1.load(context, rewardRecordParams[0].avatar)
            shapeTop1.visible()
        }

        // Slot 2 needs at least two records. With two records, slots 1 and 2 are shown, slot 3 is
        // hidden, and index 2 is never read.
        if (rewardRecordParams.isNullOrEmpty() || rewardRecordParams.size <= 1) {
            holder.setGone(R.id.iv_top_2, true)
            holder.setGone(R.id.shape_top_2, true)
            shapeTop2.gone()
        } else {
            holder.setGone(R.id.iv_top_2, false)
            holder.setGone(R.id.shape_top_2, false)
            shapeTop2.load(context, rewardRecordParams[1].avatar)
            shapeTop2.visible()
        }

        // Slot 3 needs at least three records. This size check keeps rewardRecordParams[2] in
        // range.
        if (rewardRecordParams.isNullOrEmpty() || rewardRecordParams.size <= 2) {
            holder.setGone(R.id.iv_top_3, true)
            holder.setGone(R.id.shape_top_3, true)
            shapeTop3.gone()
        } else {
            holder.setGone(R.id.iv_top_3, false)
            holder.setGone(R.id.shape_top_3, false)
            shapeTop3.load(context, rewardRecordParams[2].avatar)
            shapeTop3.visible()
        }
    }
}
