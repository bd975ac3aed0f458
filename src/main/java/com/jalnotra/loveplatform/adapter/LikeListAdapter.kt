/*
 * Binds ReceiveSupportEntityList entries into item_like_list rows, with paging through
 * LoadMoreModule. A row tap opens DynamicDetailActivity for the entry's topicId. A tap on the
 * avatar opens PersonalDynamicActivity for its userId instead. Each row shows an avatar, a
 * nickname, a message chosen by type, a marker visible only when isReaded is 0, a relative time,
 * content and an optional image.
 */
package com.jalnotra.loveplatform.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.visible
import com.jalnotra.lib_service.model.ReceiveSupportEntityList
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.DynamicDetailActivity
import com.jalnotra.loveplatform.activity.PersonalDynamicActivity
import com.jalnotra.loveplatform.utils.DataUtils
import com.jalnotra.loveplatform.utils.DateUtil

/**
 *  描述:   点赞
 */
class LikeListAdapter :
    BaseQuickAdapter<ReceiveSupportEntityList, BaseViewHolder>(R.layout.item_like_list),
    LoadMoreModule {

    init {

        // The avatar must be registered here for the child listener below to receive its taps.
        addChildClickViewIds(R.id.shape_avatar)

        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            DynamicDetailActivity.start(
                context, item.topicId
            )
        }

        setOnItemChildClickListener { adapter, view, position ->
            val item = getItem(position)
            // Only shape_avatar is handled. Any other registered id would do nothing.
            when (view.id) {
                R.id.shape_avatar -> {
                    PersonalDynamicActivity.start(
                        context, item.userId
                    )
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ReceiveSupportEntityList) {

        // The avatar loads from item.avatar, and img_image is filled further down only when imgUrl
        // is present.
        val shapeAvatar = holder.getView<ShapeableImageView>(R.id.shape_avatar)
        val imgImage = holder.getView<AppCompatImageView>(R.id.img_image)
        shapeAvatar.load(context, item.avatar)

        //昵称
        holder.setText(R.id.tv_msg_name, item.nickname.safe())
        //是否点赞
        holder.setText(R.id.tv_msg_type, DataUtils.receiveSupportType(item.nickname, item.type))
        //是否已读
        holder.setGone(R.id.view_space, item.isReaded != 0)
        //时间
        holder.setText(R.id.tv_love_last_time, DateUtil.getTimeFormatText(item.publishTime))

        //动态内容
        holder.setText(R.id.tv_content,item.content.safe())
        // When type is 1, both tv_my_name and tv_content are hidden. For any other type they are
        // shown.
        holder.setGone(R.id.tv_my_name,item.type == 1)
        holder.setGone(R.id.tv_content,item.type == 1)
        //图片
        if (item.imgUrl.isNullOrEmpty()){
            // A null or empty imgUrl hides the image. Both branches set visibility so that a
            // recycled row does not keep the previous entry's picture.
            imgImage.gone()
        }else{
            imgImage.load(context,item.imgUrl)
            imgImage.visible()
        }
        // topicContent is set whatever the type, unlike tv_content above.
        holder.setText(R.id.tv_text, item.topicContent.safe())
    }

}
