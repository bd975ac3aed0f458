/*
 * Lays out the picture-picker grid as square cells. An item whose addPictureItem equals
 * "add_picture" shows the add icon with the close and video badges hidden. Other items show the
 * chosen media with a close button, plus a video badge when the mime type holds video. Taps on the
 * image, close and video views are registered as child clicks for the hosting screen to handle.
 */
package com.jalnotra.loveplatform.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.ext.load
import com.jalnotra.lib_service.model.PictureSelectBean
import com.jalnotra.loveplatform.R
import com.luck.picture.lib.config.PictureMimeType

class PictureAddAdapter :
    BaseQuickAdapter<PictureSelectBean, BaseViewHolder>(R.layout.item_addpic_view) {

    /**
     * 单击 选择 还是点击删除
     */
    init {
        // Registering these ids lets a child click listener tell a tap on the image from a tap on
        // the delete or video view.
        addChildClickViewIds(R.id.shape_image, R.id.iv_close, R.id.ivVideo)
    }

    override fun convert(holder: BaseViewHolder, item: PictureSelectBean) {
        val view = holder.itemView
        val layoutParams = view.layoutParams

        // The width is the screen width minus 30dp and 14dp, divided by 3. For example, a 1080px
        // screen at 3x density gives (1080 − 90 − 42) / 3 = 316px. toInt() truncates the result.
        val itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30F) - SizeUtils.dp2px(
            14F)) / 3f
        layoutParams.width = itemWidth.toInt()
        layoutParams.height = itemWidth.toInt()
        // The params are assigned back so the view lays out again at the new square size.
        view.layoutParams = layoutParams

        if ("add_picture" == item.addPictureItem) {
            holder.setImageResource(R.id.shape_image, R.mipmap.icon_add)
            holder.setGone(R.id.iv_close, true)
            holder.setGone(R.id.ivVideo, true)
            holder.setGone(R.id.iv_close, true)
        } else {//选择的图片
            // The image and close views are shown again, because a recycled holder may have been
            // the add cell.
            holder.setGone(R.id.shape_image, false)
            holder.setGone(R.id.iv_close, false)
            if (null != item.localMedia) {//选择的图片不为空
                // PictureMimeType.isHasVideo on the media's mimeType decides whether the video
                // badge is shown.
                if (PictureMimeType.isHasVideo(item.localMedia.mimeType)) {
                    holder.setGone(R.id.ivVideo, false)
                } else {
                    holder.setGone(R.id.ivVideo, true)
                }
                val image = holder.getView<ImageView>(R.id.shape_image)
                image.load(context,item.localMedia.path)
            }
        }
    }
}
