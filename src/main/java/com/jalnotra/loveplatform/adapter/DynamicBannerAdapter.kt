/*
 * Feeds banner entries to the banner widget, with each page a full-size ImageView showing the
 * entry's image. Holders build their view in code with no layout file, and binding only loads the
 * image URL into that view.
 */
package com.jalnotra.loveplatform.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.widget.banner.adapter.CyroVoBannerAdapter
import com.jalnotra.lib_service.model.FindBannersListBean

class DynamicBannerAdapter(imageUrls: List<FindBannersListBean>) :
    CyroVoBannerAdapter<FindBannersListBean, DynamicBannerAdapter.ImageHolder>(imageUrls) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        // 设置图片填充父布局
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // CENTER_CROP fills the page while keeping the aspect ratio, cropping whatever overflows.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(
        holder: ImageHolder,
        data: FindBannersListBean,
        position: Int,
        size: Int,
    ) {
        // Position and size are not used, so only the image field of each entry is shown.
        holder.imageView.load(holder.itemView.context, data.image)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder always passes an ImageView as the holder's root
         * view.
         */
        var imageView: ImageView = view as ImageView
    }
}
