/*
 * Shows a feed item's first image in a Wrap4ImageView. Tapping it opens ImageGalleryActivity with
 * that URL and the item's text. When there is no image the view is hidden, so a recycled row
 * cannot keep showing an earlier image.
 */
package com.jalnotra.loveplatform.provider

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.model.AllCircleTopicList
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.gallery.ImageGalleryActivity
import com.jalnotra.loveplatform.widgets.nineimage.Wrap4ImageView

//获取1张图片
class ItemDynamicImgOneProvider(private val activity: BaseActivity<*, *>) : BaseDynamicProvider(activity) {

    //0表示全屏状态，1表示1张图片的状态，2表示1-9张图片的状态
    override val itemViewType: Int = 1
    override val layoutId: Int = R.layout.item_dynamic_img_one

    override fun convert(helper: BaseViewHolder, item: AllCircleTopicList) {
        super.convert(helper, item)
        val wrapImage = helper.getView<Wrap4ImageView>(R.id.wrap_image)
        val url  = item.imgUrls
        // A null or empty list hides the view and returns before the data, listener and visible()
        // steps below.
        if (url == null || url.isEmpty()) {
            wrapImage.gone()
            return
        }
        // Only the first URL is used; safe() is applied to that element before it is pushed.
        wrapImage.pushData(url[0].safe(),0,0)
        wrapImage.setOnClickListener {
            // When DoubleClickUtil reports the click as invalid, the gallery is not opened.
            if (DoubleClickUtil.instance.isInvalidClick()) return@setOnClickListener
            ImageGalleryActivity.start(context, url[0].safe(), item.content)
        }
        // This is needed because a recycled holder may have been hidden by the early return of an
        // earlier bind.
        wrapImage.visible()
    }

}
