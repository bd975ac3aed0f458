/*
 * Shows supporter avatars for one performer, whose id is given when the adapter is built. Tapping
 * any row opens the cheer bottom sheet for that performer, in the host activity found from the
 * tapped view.
 */
package com.jalnotra.loveplatform.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.load
import com.jalnotra.lib_service.model.RewardRecordParam
import com.jalnotra.lib_service.util.KyUtils
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.dialog.CheerActorBottomSheet

class RewardListAdapter(private val performerId: Int) : BaseQuickAdapter<RewardRecordParam,
        BaseViewHolder>(R.layout.item_reward_list) {

    init {
        // The position is ignored, so every row opens the same sheet with performerId and the
        // value 1, whichever avatar was tapped.
        setOnItemClickListener { _, view, _ ->
            val cheerActorBottomSheet = CheerActorBottomSheet(performerId, 1)
            val supportFragmentManager = KyUtils.getActivityFromView(view).supportFragmentManager
            cheerActorBottomSheet.show(supportFragmentManager, CheerActorBottomSheet::class.simpleName)
        }
    }

    override fun convert(holder: BaseViewHolder, item: RewardRecordParam) {
        val shapeAvatar = holder.getView<ShapeableImageView>(R.id.shape_avatar)
        shapeAvatar.load(context, item.avatar)
    }
}
