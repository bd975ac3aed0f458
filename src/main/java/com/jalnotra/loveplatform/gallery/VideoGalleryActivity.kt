/*
 * Plays a single video full screen and closes itself when playback nears its end. The URL given to
 * start travels as extra "arg1" and is resolved through KyConstants.getVideoUrl. It is then handed
 * to the GSY player, which starts at once. The lifecycle callbacks pause, resume and release the
 * shared GSYVideoManager.
 */
package com.jalnotra.loveplatform.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.viewmodel.SusheDefaultViewModel
import com.jalnotra.loveplatform.databinding.ActivityVideoGalleryBinding
import com.jalnotra.loveplatform.utils.KyConstants
import com.shuyu.gsyvideoplayer.GSYVideoManager

class VideoGalleryActivity :
    SusheBaseActivity<ActivityVideoGalleryBinding, SusheDefaultViewModel>() {
    private val extraUrl by lazy { intent.getStringExtra("arg1").safe() }
    override fun enabledVisibleToolBar() = false

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        val videoUrl = KyConstants.getVideoUrl(extraUrl)
        binding.gsyPlayer.setUp(videoUrl, true, "")
        binding.gsyPlayer.setIsTouchWiget(true)
        binding.gsyPlayer.backButton.setOnClickListener { finish() }
        binding.gsyPlayer.startPlayLogic()
        binding.gsyPlayer.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
            run {
                // The duration check keeps the page open until the length is known: with duration
                // and position both 0, 0 - 0 < 1000 would close it at once.
                if (duration > 0 && duration - currentPosition < 1000) {
                    // 播放剩余一秒关闭页面
                    finish()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onDestroy() {
        // Releases every player held by the shared GSYVideoManager before the base class tears
        // down.
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }
    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, VideoGalleryActivity::class.java)
            intent.putExtra("arg1", url)
            context.startActivity(intent)
        }
    }
}
