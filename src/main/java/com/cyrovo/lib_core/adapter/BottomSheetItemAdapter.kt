/*
 * Shows each option string in tv_content of item_easy_list_bottomsheet, one row per item; a null
 * option shows as empty text.
 */
package com.cyrovo.lib_core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrovo.lib_core.R

/**
 * 底部列表弹框的选项: 每行一段文字
 */
class BottomSheetItemAdapter : BaseQuickAdapter<String?, BaseViewHolder>(R.layout.item_easy_list_bottomsheet) {

    override fun convert(holder: BaseViewHolder, item: String?) {
        holder.setText(R.id.tv_content, item.orEmpty())
    }
}
