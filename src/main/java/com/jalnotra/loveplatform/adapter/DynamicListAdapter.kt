/*
 * Shows circle topics as a multi-type list with load-more support. Four item providers are
 * registered up front, and getItemType picks one for each row from its imgUrls and content. Each
 * type number returned must match the item type of one of the registered providers.
 */
package com.jalnotra.loveplatform.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.cyrovo.lib_core.activity.BaseActivity
import com.jalnotra.lib_service.model.AllCircleTopicList
import com.jalnotra.loveplatform.provider.ItemDynamicImgGridProvider
import com.jalnotra.loveplatform.provider.ItemDynamicImgOneProvider
import com.jalnotra.loveplatform.provider.ItemDynamicNullProvider
import com.jalnotra.loveplatform.provider.ItemDynamicVideoProvider
import com.luck.picture.lib.config.PictureMimeType

class DynamicListAdapter(private val activity: BaseActivity<*, *>) : BaseProviderMultiAdapter<AllCircleTopicList>(), LoadMoreModule {

    init {
        addItemProvider(ItemDynamicNullProvider())
        addItemProvider(ItemDynamicImgOneProvider(activity))
        addItemProvider(ItemDynamicImgGridProvider(activity))
        addItemProvider(ItemDynamicVideoProvider(activity))
    }

    /**
     * More than one URL gives 2, and exactly one gives 3 when PictureMimeType treats it as video
     * and 1 otherwise. No URLs with non-empty content also gives 1, and anything else gives 0. For
     * example, two image URLs give 2, and no URLs with text only gives 1.
     */
    override fun getItemType(data: List<AllCircleTopicList>, position: Int): Int {
        val item = data[position]
        if (item.imgUrls.isNullOrEmpty().not() && (item.imgUrls?.size ?: 0) > 1) {
            return 2//视频、九凡格
        } else if (item.imgUrls.isNullOrEmpty().not() && (item.imgUrls?.size ?: 0) == 1) {
            if(PictureMimeType.isUrlHasVideo(item.imgUrls?.get(0))){
                return 3//单个视频
            }
            return 1//单个图片
        } else if (item.content.isNullOrEmpty().not()) {
            return 1
        } else {
            return 0
        }
    }
}
