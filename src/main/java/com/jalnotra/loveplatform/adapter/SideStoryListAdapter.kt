/*
 * Shows each SpecialChapter as a row with its banner image and a label for paid chapters, and
 * opens SideStoryVideoActivity with the tapped chapter. convert reads only bannerPic and isPay,
 * while the click listener set in init fetches the item at the clicked position.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.visible
import com.jalnotra.lib_service.model.SpecialChapter
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.SideStoryVideoActivity

class SideStoryListAdapter :
    BaseQuickAdapter<SpecialChapter, BaseViewHolder>(R.layout.item_side_story_list) {

    init {
        setOnItemClickListener { adapter, view, position ->
            val data = getItem(position)
            SideStoryVideoActivity.start(context,data)
        }
    }

    override fun convert(holder: BaseViewHolder, item: SpecialChapter) {
        val ivItemBg = holder.getView<AppCompatImageView>(R.id.iv_item_bg)
        val imgLabel = holder.getView<AppCompatImageView>(R.id.img_label)

        ivItemBg.load(context, item.bannerPic)
        // Both branches set the label, so a recycled row is always reset: isPay true shows it,
        // false removes it with gone.
        if (item.isPay){
            imgLabel.visible()
        }else imgLabel.gone()
    }

}
