/*
 * Feeds banner items to the banner widget, showing each page as a full-size, center-cropped image
 * with rounded corners. The holder view is built in code rather than inflated from a layout, and
 * onBindView then loads each item's image field into it.
 */
package com.jalnotra.loveplatform.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.widget.banner.adapter.CyroVoBannerAdapter
import com.cyrovo.lib_core.widget.banner.util.BannerUtil
import com.jalnotra.lib_service.model.FindBannersListBean

class RecommendBannerAdapter(imageUrls: List<FindBannersListBean>) :
    CyroVoBannerAdapter<FindBannersListBean, RecommendBannerAdapter.ImageHolder>(imageUrls) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The 4dp corner radius is converted for the screen density, so at density 3 it becomes
        // 12px.
        BannerUtil.setBannerRound(imageView, SizeUtils.dp2px(4f))
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: FindBannersListBean, position: Int, size: Int) {
        // The holder's own item context is used to load the image.
        holder.imageView.load(holder.itemView.context, data.image)
    }


    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView

        init {
            // onCreateHolder always passes an ImageView here, and any other view type would throw
            // ClassCastException.
            this.imageView = view as ImageView
        }
    }

}
