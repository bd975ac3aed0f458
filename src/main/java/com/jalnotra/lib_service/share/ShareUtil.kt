/*
 * Fetches a story's share content with AppRepository.homeShare in the activity's lifecycle scope,
 * showing the activity's loading dialog while the request runs. On success it builds a web link
 * card from the returned url, title, remark and icon, and opens the Umeng share panel limited to
 * WeChat and QQ. A share result starts a second, silent request that reports the success for the
 * same storyId. Request failures and share errors show a toast, and the loading dialog is hidden
 * on both the success and fail paths.
 */
package com.jalnotra.lib_service.share

import androidx.lifecycle.lifecycleScope
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.net.AppRepository
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 * 剧情分享
 */
object ShareUtil {

    /**
     * 取得剧情的分享内容（标题、简介、图标、链接），以网页链接分享到微信或 QQ，分享成功后上报
     */
    fun share(activity: BaseActivity<*, *>, shareAction: ShareAction, storyId: Int) {
        activity.lifecycleScope.netLaunch(
            before = { activity.showLoadingDialog() },
            async = { AppRepository.homeShare(storyId) },
            success = { data, _ ->
                activity.hideLoadingDialog()
                val web = UMWeb(data.url)
                web.setTitle(data.title)
                web.setDescription(data.remark)
                web.setThumb(UMImage(activity, data.iconUrl))
                shareAction.withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                    .setCallback(object : UMShareListener {
                        // Only onResult starts the success report; onError just shows a toast and
                        // reports nothing.
                        override fun onResult(platform: SHARE_MEDIA) {
                            shareSuccess(activity, storyId)
                        }

                        override fun onError(platform: SHARE_MEDIA, t: Throwable?) {
                            // t is nullable, so the toast receives a null message when the SDK
                            // gives no throwable.
                            showToast(t?.message)
                        }
                    })
                    .open()
            },
            fail = { _, msg ->
                activity.hideLoadingDialog()
                showToast(msg)
            }
        )
    }

    /**
     * 分享成功上报，结果不影响界面
     */
    private fun shareSuccess(activity: BaseActivity<*, *>, storyId: Int) {
        // success and fail are both empty, so the report's outcome never reaches the user or
        // changes the screen.
        activity.lifecycleScope.netLaunch(
            async = { AppRepository.shareSuccess(storyId) },
            success = { _, _ -> },
            fail = { _, _ -> }
        )
    }
}
