/*
 * Shows each FindAllCircleList circle in item_group_hot as a cover image and a name. Tapping a row
 * opens GroupDetailActivity with that circle's id.
 */
package com.jalnotra.loveplatform.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.FindAllCircleList
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.GroupDetailActivity
import com.jalnotra.loveplatform.utils.DataUtils

class GroupHotAdapter :
    BaseQuickAdapter<FindAllCircleList, BaseViewHolder>(R.layout.item_group_hot) {


    init {
        // Registered once in init. getItem(position) reads the adapter's current data at tap time,
        // so the id always matches the list shown now.
        setOnItemClickListener { adapter, view, position ->
            val item = getItem(position)
            GroupDetailActivity.start(context, item.id)
        }
    }

    override fun convert(holder: BaseViewHolder, item: FindAllCircleList) {

        val shapeImage = holder.getView<ShapeableImageView>(R.id.shape_image)
        // Only the URL that DataUtils.getFirstImageUrl picks from imgUrls is loaded.
        shapeImage.load(context,DataUtils.getFirstImageUrl(item.imgUrls))

        holder.setText(R.id.tv_name,item.name.safe())

    }
}
