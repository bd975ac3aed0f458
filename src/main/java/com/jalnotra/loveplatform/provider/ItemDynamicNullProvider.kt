/*
 * Registers view type 0 with layout item_dynamic_null and binds nothing. Unlike the other
 * providers it extends BaseItemProvider directly, so no shared base binding runs.
 */
package com.jalnotra.loveplatform.provider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalnotra.lib_service.model.AllCircleTopicList
import com.jalnotra.loveplatform.R

class ItemDynamicNullProvider() : BaseItemProvider<AllCircleTopicList>() {
    override var itemViewType: Int = 0
    override val layoutId: Int = R.layout.item_dynamic_null

    override fun convert(helper: BaseViewHolder, item: AllCircleTopicList) {

    }

}
