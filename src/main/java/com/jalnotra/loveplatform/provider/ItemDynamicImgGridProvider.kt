/*
 * Shows a feed item's images in a nine-image grid. After the shared base binding, each bind builds
 * a new GridImgAdapter that carries the item's text, and then hands the grid the image list.
 */
package com.jalnotra.loveplatform.provider

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.AllCircleTopicList
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.adapter.GridImgAdapter
import com.jalnotra.loveplatform.widgets.nineimage.GridImageView

//获取1-9张图片
class ItemDynamicImgGridProvider(private val activity: BaseActivity<*, *>) : BaseDynamicProvider(activity) {

    //0表示全屏状态，1表示1张图片的状态，2表示1-9张图片的状态
    override val itemViewType: Int = 2
    override val layoutId: Int = R.layout.item_dynamic_img_grid

    override fun convert(helper: BaseViewHolder, item: AllCircleTopicList) {
        super.convert(helper, item)
        val nineImagView = helper.getView<GridImageView<String>>(R.id.nine_image_view)
        nineImagView.setAdapter(GridImgAdapter().also { it.content = item.content.safe() })
        // A null imgUrls is passed on as null. Otherwise toMutableList hands the grid a new
        // mutable copy of the URLs.
        nineImagView.setImagesData(item.imgUrls?.toMutableList())
    }

}
