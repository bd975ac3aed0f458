/*
 * Plays a side-story video taken from the SpecialChapter in the intent and handles its paid
 * unlock. The locked flag starts from the chapter's pay state and chooses between the free and
 * full video. Near the end of playback a progress listener either shows the buy overlay (still
 * locked) or closes the page. A buy tap asks the view model to unlock; the result clears locked,
 * hides the overlay, posts event 1010 and plays the paid part. GSYVideoManager follows the
 * activity's pause, resume and destroy.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.visible
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.model.SpecialChapter
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.databinding.ActivitySideStoryVideoBinding
import com.jalnotra.loveplatform.utils.KyConstants
import com.jalnotra.loveplatform.viewmodel.SideStoryVideoViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.greenrobot.eventbus.EventBus

/**
 * 番外视频：已解锁播放完整视频；未解锁先播试看，试看结束弹出购买框，购买后接着播放付费部分。
 */
class SideStoryVideoActivity :
    SusheBaseActivity<ActivitySideStoryVideoBinding, SideStoryVideoViewModel>() {

    /**
     * Lazy, so the intent is read on first use in initView; the cast throws if arg1 is missing or
     * is not a SpecialChapter.
     */
    private val extraChapter by lazy { intent.getSerializableExtra("arg1") as SpecialChapter }

    /**
     * True while only the free part may be watched.
     */
    private var locked = false

    override fun enabledVisibleToolBar() = false

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        locked = !extraChapter.isPay
        binding.tvTitle.text = extraChapter.remark
        // costType: true 影券, false 观影券
        binding.tvPrice.text = "${extraChapter.curCost}${if (extraChapter.costType) "影券" else "观影券"}"
        binding.ivBg.load(this, extraChapter.pic)
        binding.ivDialogBuy.setOnClickListener {
            // VIDEO_TYPE_SIDE_STORY marks the unlock request as a side story rather than a memory
            // video.
            viewModel.unlock(extraChapter.id, VIDEO_TYPE_SIDE_STORY)
        }
        binding.ivDialogCancel.setOnClickListener { finish() }
        binding.gsyPlayer.backButton.setOnClickListener { finish() }
        // Example: duration 60000 and position 59200 leave 800 ms, so the check passes; while
        // duration is still 0 it never passes.
        binding.gsyPlayer.setGSYVideoProgressListener { _, _, currentPosition, duration ->
            // 播放剩余一秒：试看结束弹出购买框，完整视频结束关闭页面
            if (duration > 0 && duration - currentPosition < 1000) {
                if (locked) showBuyDialog(true) else finish()
            }
        }
        // 没有试看时直接弹出购买框
        val video = if (locked) extraChapter.freeVideo else extraChapter.fullVideo
        // When locked with an empty free video, the overlay shows at once and nothing plays;
        // otherwise the overlay is hidden and the chosen video starts.
        showBuyDialog(locked && video.isEmpty())
        if (video.isNotEmpty()) play(video)
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        viewModel.unlockMuLd.observe(this) {
            locked = false
            showBuyDialog(false)
            // 通知剧情页刷新影券和观影券
            EventBus.getDefault().post(EventMessage(1010, it))
            // Playback resumes with the paid part; when payVideo is empty the full video is set up
            // and played instead.
            play(extraChapter.payVideo.ifEmpty { extraChapter.fullVideo })
        }
        viewModel.startWalletMuLd.observe(this) { WalletActivity.start(this) }
    }

    private fun play(video: String) {
        binding.gsyPlayer.setUp(KyConstants.getVideoUrl(video), true, "")
        binding.gsyPlayer.startPlayLogic()
    }

    private fun showBuyDialog(show: Boolean) {
        val views = arrayOf<View>(
            binding.ivBg, binding.ivDialogBg, binding.ivDialogTitle, binding.tvTitle,
            binding.tvPrice, binding.ivDialogBuy, binding.ivDialogCancel,
            binding.root.findViewById(R.id.tv_dialog_buy)
        )
        // visible and gone take varargs, so all eight overlay views switch together.
        if (show) visible(*views) else gone(*views)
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
        // Players are released before super.onDestroy, so playback stops while the activity is
        // still alive.
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }

    companion object {
        /**
         * videoType sent with unlockResource(id, 2, videoType): 回忆视频 use their type (1 普通, others
         * 满播); 番外 use 3.
         */
        private const val VIDEO_TYPE_SIDE_STORY = 3

        fun start(context: Context, chapter: SpecialChapter) {
            val intent = Intent(context, SideStoryVideoActivity::class.java)
            intent.putExtra("arg1", chapter)
            context.startActivity(intent)
        }
    }
}
