/*
 * Binds a video feed item. After the base binding, the first entry of imgUrls is loaded as the
 * cover image. Tapping the play area opens VideoGalleryActivity with that same URL.
 */
package com.jalnotra.loveplatform.provider

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.AllCircleTopicList
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.gallery.VideoGalleryActivity

//视频动态
class ItemDynamicVideoProvider(private val activity: BaseActivity<*, *>) : BaseDynamicProvider(activity) {

    //0表示全屏状态，1表示1张图片的状态，2表示1-9张图片的状态
    override val itemViewType: Int = 3
    override val layoutId: Int = R.layout.item_dynamic_video

    override fun convert(helper: BaseViewHolder, item: AllCircleTopicList) {
        super.convert(helper, item)
        val imgVideoBg = helper.getView<ShapeableImageView>(R.id.img_video_bg)
        val clPlay = helper.getView<ConstraintLayout>(R.id.cl_play)
        // Items sent to this provider need a non-empty imgUrls. A null list throws
        // NullPointerException at !!, and an empty one throws IndexOutOfBoundsException at [0].
        val url = item.imgUrls!![0].safe()
        imgVideoBg.load(context,url)
        clPlay.setOnClickListener {
            VideoGalleryActivity.start(context, url)
        }
    }

}
