/*
 * Binds FindAllCircleList circles into item_group_list rows for a paged list. Each row shows a
 * cover, a name, topic and member counts, and two comment previews taken from
 * socialCircleListContent by index 0 and 1. LoadMoreModule adds the library's load-more support. A
 * row tap opens GroupDetailActivity with the circle's id.
 */
package com.jalnotra.loveplatform.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.FindAllCircleList
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.GroupDetailActivity
import com.jalnotra.loveplatform.utils.DataUtils

class GroupListAdapter : BaseQuickAdapter<FindAllCircleList, BaseViewHolder>(R.layout.item_group_list),
    LoadMoreModule {

    init {
        setOnItemClickListener { adapter, view, position ->
            val item = getItem(position)
            GroupDetailActivity.start(context, item.id)
        }
    }

    override fun convert(holder: BaseViewHolder, item: FindAllCircleList) {

        val shapeImage = holder.getView<ShapeableImageView>(R.id.shape_image)
        // Only the URL that DataUtils.getFirstImageUrl returns from imgUrls is shown as the cover.
        shapeImage.load(context, DataUtils.getFirstImageUrl(item.imgUrls))

        //名字
        holder.setText(R.id.tv_name, item.name.safe())
        //话题数
        holder.setText(R.id.tv_topic, "话题数：" + item.topicNum)
        //成员数
        holder.setText(R.id.tv_members, "成员数：" + item.memberNum)
        //评论数 item.socialCircleListContent
        holder.setText(R.id.tv_comment0, DataUtils.getCommentNum(item.socialCircleListContent,0,"num"))
        // The key has no leading whitespace, so trimStart() leaves "content" unchanged. The text
        // views pass "content" and the count views pass "num" for the same index.
        holder.setText(R.id.tv_content0, DataUtils.getCommentNum(item.socialCircleListContent,0, "content".trimStart()))
        // Index 1 reads the second preview entry. What appears when there is no such entry depends
        // on DataUtils.getCommentNum.
        holder.setText(R.id.tv_comment1, DataUtils.getCommentNum(item.socialCircleListContent,1,"num"))
        holder.setText(R.id.tv_content1, DataUtils.getCommentNum(item.socialCircleListContent,1,"content".trimStart()))

    }
}
