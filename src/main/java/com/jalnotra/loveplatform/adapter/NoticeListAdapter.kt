/*
 * Binds NewsFildListEntity.ListBean notices into item_notice_list rows, with load-more paging. A
 * row tap opens NoticeDetailActivity with the whole item. Each row shows the time formatted by
 * DateUtil.getTime, the title, content parsed as HTML and an image loaded from item.image.
 */
package com.jalnotra.loveplatform.adapter

import android.os.Build
import android.text.Html
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.NewsFildListEntity
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.NoticeDetailActivity
import com.jalnotra.loveplatform.utils.DateUtil

/**
 *  描述:   通知
 */
class NoticeListAdapter : BaseQuickAdapter<NewsFildListEntity.ListBean, BaseViewHolder>(R.layout.item_notice_list),
    LoadMoreModule {

    init {
        setOnItemClickListener { adapter, view, position ->
            val item = getItem(position)
            NoticeDetailActivity.start(context,item)
        }
    }

    override fun convert(holder: BaseViewHolder, item: NewsFildListEntity.ListBean) {

        // The content view is fetched here because HTML text has to be assigned directly rather
        // than through holder.setText.
        val textView = holder.getView<AppCompatTextView>(R.id.tv_msg_content)
        val shapeImage = holder.getView<ShapeableImageView>(R.id.shape_avatar)
        //时间
        holder.setText(R.id.tv_love_last_time, DateUtil.getTime(item.createTime))
        //标题
        holder.setText(R.id.tv_msg_title,item.title.safe())
        //简介
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the flags overload is used. Flag 0 equals Html.FROM_HTML_MODE_LEGACY.
            textView.text = Html.fromHtml(item.content,0)
        } else {
            // Before API 24 only the single-argument form exists.
            textView.text = Html.fromHtml(item.content)
        }
        //头像
        shapeImage.load(context,item.image)
    }


}
