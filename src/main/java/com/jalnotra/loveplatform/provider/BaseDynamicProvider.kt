/*
 * This list item provider renders one circle topic post and handles taps on it. convert builds a
 * clickable text from the circle name and the content, and fills in the avatar, nickname, time,
 * like count and comment count. Tapping the row opens the post detail, and tapping the avatar
 * opens the poster's page. Tapping like sends a like or unlike call through AppRepository on the
 * activity's lifecycleScope. On success it changes supportNum and state on the same item object,
 * then redraws the row, and convert reads the new values.
 */
package com.jalnotra.loveplatform.provider

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.setDrawableLeft
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.ext.netLaunch
import com.jalnotra.lib_service.ext.timeFormat
import com.jalnotra.lib_service.model.AllCircleTopicList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.DynamicDetailActivity
import com.jalnotra.loveplatform.activity.GroupDetailActivity
import com.jalnotra.loveplatform.activity.PersonalDynamicActivity

abstract class BaseDynamicProvider(private val activity: BaseActivity<*, *>) :
    BaseItemProvider<AllCircleTopicList>() {

    init {
        // Registering these ids sends taps on the avatar and like views to onChildClick. Other
        // taps on the row go to onClick.
        addChildClickViewIds(R.id.tv_like, R.id.shape_avatar)
    }

    override fun convert(helper: BaseViewHolder, item: AllCircleTopicList) {
        val shapeAvatar = helper.getView<ShapeableImageView>(R.id.shape_avatar)
        val tvContent = helper.getView<AppCompatTextView>(R.id.tv_content)
        val tvLike = helper.getView<AppCompatTextView>(R.id.tv_like)
        val tvForward = helper.getView<AppCompatTextView>(R.id.tv_forward)
        shapeAvatar.load(
            context,
            item.avatar,
            R.mipmap.ic_default_avatar,
            R.mipmap.ic_default_avatar
        )
        helper.setText(R.id.tv_nickname, item.nickname.safe())
        helper.setText(R.id.tv_time, timeFormat(item.createTime, true))
        val circleName = item.name.safe()
        val circleContent = item.content.safe().trim()
        val circleId = item.socialCircleId
        val topicId = item.id
        // This default holds only the trimmed content. The third branch reuses it, and if name and
        // content are both empty it stays empty, which hides tvContent.
        var spannableStringBuilder = SpannableStringBuilder(circleContent)
        if (circleName.isNotEmpty() && circleContent.isNotEmpty()) {
            val string = "#${circleName}#${circleContent}"
            spannableStringBuilder = SpannableStringBuilder(string)
            // Example: name "ab" and content "hi" give "#ab#hi", length 6. The circle span covers
            // 0 to 4, which is "#ab#".
            spannableStringBuilder.setSpan(
                CircleTextClick(circleId),
                0,
                circleName.length + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The content span starts right after the closing "#", at 4 in the example, and runs
            // to the end.
            spannableStringBuilder.setSpan(
                CommentTextClick(topicId),
                circleName.length + 2,
                string.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        } else if (circleName.isNotEmpty() && circleContent.isEmpty()) {
            // With no content, the whole "#name#" text opens the circle.
            val string = "#${circleName}#"
            spannableStringBuilder = SpannableStringBuilder(string)
            spannableStringBuilder.setSpan(
                CircleTextClick(circleId),
                0,
                string.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (circleName.isEmpty() && circleContent.isNotEmpty()) {
            // Here the builder still holds just the content, so the span covers all of it.
            spannableStringBuilder.setSpan(
                CommentTextClick(topicId),
                0,
                circleContent.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        if (spannableStringBuilder.isEmpty()) {
            tvContent.gone()
        } else {
            tvContent.text = spannableStringBuilder
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            tvContent.visible()
        }
        // State 1 is the value updateLike treats as already liked, so it gets the filled icon. A
        // count of 0 shows the "点赞" label instead of a number.
        if (item.supportNum > 0) {
            tvLike.text = item.supportNum.toString()
            if (item.state == 1) {
                tvLike.setDrawableLeft(R.mipmap.ydz)
            } else {
                tvLike.setDrawableLeft(R.mipmap.wdz)
            }
        } else {
            tvLike.text = "点赞"
            tvLike.setDrawableLeft(R.mipmap.wdz)
        }
        // A count of 0 shows the "评论" label instead of a number.
        if (item.commentNum > 0) {
            tvForward.text = item.commentNum.toString()
        } else {
            tvForward.text = "评论"
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: AllCircleTopicList, position: Int) {
        DynamicDetailActivity.start(context, data.id)
    }

    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: AllCircleTopicList,
        position: Int
    ) {
        when (view.id) {
            R.id.shape_avatar -> {
                PersonalDynamicActivity.start(context, data.userId)
            }
            R.id.tv_like -> {
                updateLike(data, position)
            }
        }
    }

    /**
     * The current state picks the action: 1 unlikes, and any other value likes.
     */
    private fun updateLike(data: AllCircleTopicList, position: Int) {
        when (data.state) {
            1 -> {
                cancelLike(data, position)
            }
            else -> {
                like(data, position)
            }
        }
    }

    /**
     * The loading dialog is hidden on both success and failure. On success the change is made only
     * locally. For example, supportNum 1 becomes 0 and state becomes 0, so the redrawn row shows
     * "点赞".
     */
    private fun cancelLike(data: AllCircleTopicList, position: Int) {
        activity.lifecycleScope.netLaunch(before = {
            activity.showLoadingDialog()
        }, async = { AppRepository.userCancelSupportTopic(data.id) }, success = { _, _ ->
            activity.hideLoadingDialog()
            data.supportNum -= 1
            data.state = 0
            getAdapter()?.notifyItemChanged(position)
        }, fail = { _, msg ->
            activity.hideLoadingDialog()
            showToast(msg)
        })
    }

    /**
     * This mirrors cancelLike. On success supportNum goes up by one and state becomes 1. For
     * example, 0 becomes 1, so the row shows "1" with the liked icon.
     */
    private fun like(data: AllCircleTopicList, position: Int) {
        activity.lifecycleScope.netLaunch(before = {
            activity.showLoadingDialog()
        }, async = { AppRepository.userSupportTopic(data.id) }, success = { _, _ ->
            activity.hideLoadingDialog()
            data.supportNum += 1
            data.state = 1
            getAdapter()?.notifyItemChanged(position)
        }, fail = { _, msg ->
            activity.hideLoadingDialog()
            showToast(msg)
        })
    }

    /**
     * 动态圈ClickSpan
     */
    inner class CircleTextClick(var circleId: Int) : ClickableSpan() {
        /**
         * The class is inner so that it can use the provider's context to start the activity.
         */
        override fun onClick(widget: View) {
            GroupDetailActivity.start(context, circleId)
        }

        override fun updateDrawState(ds: TextPaint) {
            // The circle tag is drawn in a fixed blue with no underline, set apart from the
            // content.
            ds.color = Color.parseColor("#6DA3FD")
            ds.isUnderlineText = false
        }
    }

    /**
     * 动态内容ClickSpan
     */
    inner class CommentTextClick(private val topicId: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            DynamicDetailActivity.start(context, topicId)
        }

        /**
         * No color is set here, so the content is not tinted as a link. Only the underline is
         * turned off.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}
