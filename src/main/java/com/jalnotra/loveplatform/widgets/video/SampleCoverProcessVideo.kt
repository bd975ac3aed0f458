/*
 * A video player built on StandardGSYVideoPlayer that lays story details over the video: a cover
 * thumbnail, story and chapter names, a follow toggle, a coin count, a coupon or key badge and an
 * actor strip. init binds the views and sends their clicks to onClick, which pauses playback
 * before it opens a dialog or activity. setData fills the views and starts the actor list request.
 * The follow calls and the actor request run through netLaunch on the host activity's
 * lifecycleScope, so the host context must be a BaseActivity. The byStartedClick flag is set by a
 * tap or a seek and cleared in changeUiToNormal. It decides whether the playing states hide the
 * bottom container and the start button.
 */
package com.jalnotra.loveplatform.widgets.video

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.setImmersionBar
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.jalnotra.lib_service.model.GetLastStoryChapterNodeEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.share.ShareUtil
import com.jalnotra.lib_service.util.KyUtils
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.StoryCommentActivity
import com.jalnotra.loveplatform.activity.WalletActivity
import com.jalnotra.loveplatform.adapter.StoryActorListAdapter
import com.jalnotra.loveplatform.dialog.MemoryDialog
import com.jalnotra.loveplatform.dialog.SelectActorBottomSheet
import com.jalnotra.loveplatform.dialog.SelectStoryBottomSheet
import com.jalnotra.loveplatform.utils.DataUtils
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.umeng.socialize.ShareAction

import moe.codeest.enviews.ENPlayView

/**
 * Its three constructors pass straight to the base player, so all set-up happens in init.
 */
class SampleCoverProcessVideo : StandardGSYVideoPlayer {
    /**
     * Remembered so that startWindowFullscreen can load the same cover into the fullscreen copy.
     */
    private var coverOriginUrl: String? = null
    private var coverImage: ImageView? = null
    private var layoutTop: LinearLayout? = null
    private var playStart: ENPlayView? = null

    private var ivEgg: ImageView? = null
    private var ivShare: ImageView? = null
    private var tvMemory: TextView? = null
    private var tvShare: TextView? = null

    private var tvStoryName: TextView? = null
    private var tvChapterName: TextView? = null
    private var edBarrage: EditText? = null
    private var tvPickChapter: TextView? = null
    private var ivActor: ImageView? = null
    private var rvActor: RecyclerView? = null

    private var tvFollow: TextView? = null
    private var tvCoin: TextView? = null
    private var tvComment: TextView? = null

    private var clCoupon: ConstraintLayout? = null
    private var tvCoupon: TextView? = null
    private var ivCouponBg: ImageView? = null

    private var storyData: GetLastStoryChapterNodeEntity? = null
    private var storyId: Int = 0
    /**
     * 1 means followed, since onClick cancels on 1 and follows on any other value. It is changed
     * by setData and by a successful follow or cancel request.
     */
    var followState: Int = 0

    /**
     * Built on first use and reused on every later actorList success, so repeated setData calls
     * replace its list rather than creating adapters.
     */
    private val storyActorListAdapter: StoryActorListAdapter by lazy { StoryActorListAdapter() }

    /**
     * True once the user has tapped to toggle the UI or started seeking. While it is set, the
     * buffering and playing states leave the bottom container and start button as the base class
     * shows them.
     */
    private var byStartedClick = false

    constructor(context: Context?, fullFlag: Boolean?) : super(
        context,
        fullFlag
    )

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.video_layout_cover_process
    }

    /**
     * Looks up every overlay view after super.init and registers this player as their click
     * listener, so all of those clicks reach onClick.
     */
    override fun init(context: Context) {
        super.init(context)

        findViewById<View>(R.id.view_immersion).setImmersionBar()

        //增加封面
        coverImage = findViewById(R.id.thumbImage)
        layoutTop = findViewById(R.id.layout_top)
        playStart = findViewById(R.id.start)

        ivEgg = findViewById(R.id.iv_egg)
        ivShare = findViewById(R.id.iv_share)
        tvMemory = findViewById(R.id.tv_memory)
        tvShare = findViewById(R.id.tv_share)
        tvStoryName = findViewById(R.id.tv_story_name)
        tvChapterName = findViewById(R.id.tv_chapter_name)
        edBarrage = findViewById(R.id.ed_barrage)
        tvPickChapter = findViewById(R.id.tv_pick_chapter)
        ivActor = findViewById(R.id.iv_actor)
        rvActor = findViewById(R.id.rv_actor)
        tvFollow = findViewById(R.id.tv_follow)
        tvCoin = findViewById(R.id.tv_diamond)
        tvComment = findViewById(R.id.tv_comment)

        clCoupon = findViewById(R.id.cl_coupon)
        tvCoupon = findViewById(R.id.tv_coupon)
        ivCouponBg = findViewById(R.id.iv_coupon_bg)

        ivEgg?.setOnClickListener(this)
        ivActor?.setOnClickListener(this)
        tvMemory?.setOnClickListener(this)
        tvShare?.setOnClickListener(this)
        tvPickChapter?.setOnClickListener(this)
        ivShare?.setOnClickListener(this)
        tvFollow?.setOnClickListener(this)
        tvCoin?.setOnClickListener(this)
        tvComment?.setOnClickListener(this)
        // The thumb layout is made visible only when mCurrentState is -1, 0 or 7; other states
        // leave it untouched here.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)) {
            mThumbImageViewLayout.visible()
        }

        // A plain horizontal manager is used until actor data arrives; actorList then replaces it
        // with a CyroVoLinearLayoutManager.
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rvActor?.layoutManager = manager

        // Any ACTION_UP on the actor strip opens the actor sheet for the current storyId, which is
        // 0 until setData runs. Returning false lets the RecyclerView still handle the touch and
        // scroll.
        rvActor?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val bottomSheet = SelectActorBottomSheet(storyId)
                bottomSheet.show(
                    (context as BaseActivity<*, *>).supportFragmentManager,
                    SelectActorBottomSheet::class.java.simpleName
                )
            }
            false
        }
    }


    /**
     * Stores the URL before the null check, so a later fullscreen copy still gets it.
     * frame(1000000) asks Glide for the video frame at 1,000,000 microseconds, one second in,
     * cropped to fill the view.
     */
    private fun loadCoverImage(url: String?) {
        coverOriginUrl = url
        if (coverImage != null) {
            Glide.with(context)
                .setDefaultRequestOptions(RequestOptions().frame(1000000).centerCrop())
                .load(url)
                .into(coverImage!!)
        }
    }

    /**
     * The base class returns the new fullscreen player. It is cast to this class, which throws if
     * the layout builds another type, and it gets the same cover reloaded.
     */
    override fun startWindowFullscreen(
        context: Context,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer {
        val gsyBaseVideoPlayer =
            super.startWindowFullscreen(context, actionBar, statusBar)
        val sampleCoverVideo: SampleCoverProcessVideo = gsyBaseVideoPlayer as SampleCoverProcessVideo
        sampleCoverVideo.loadCoverImage(coverOriginUrl)
        return gsyBaseVideoPlayer
    }

    /**
     * The small-window copy has its start button hidden and then set to null, so that copy shows
     * no start button.
     */
    override fun showSmallVideo(
        size: Point,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer {
        val player = super.showSmallVideo(size, actionBar, statusBar)
        val sampleCoverVideo: SampleCoverProcessVideo = player as SampleCoverProcessVideo
        val mStartButton: View = sampleCoverVideo.mStartButton
        mStartButton.gone()
        sampleCoverVideo.mStartButton = null
        return sampleCoverVideo
    }

    /**
     * Besides the base parameters, the copy also takes over the fullscreen-animation setting,
     * which clearFullscreenLayout reads.
     */
    override fun cloneParams(from: GSYBaseVideoPlayer, to: GSYBaseVideoPlayer) {
        super.cloneParams(from, to)
        val sampleCoverVideo: SampleCoverProcessVideo = from as SampleCoverProcessVideo
        val sampleCoverVideo2: SampleCoverProcessVideo = to as SampleCoverProcessVideo
        sampleCoverVideo2.mShowFullAnimation = sampleCoverVideo.mShowFullAnimation
    }

    /**
     * Does nothing until the fullscreen animation has ended. The delay before backToNormal comes
     * from rotating back to portrait and is forced to 0 when animation is off. For example, a
     * returned 300 with animation on posts backToNormal after 300 ms, and with animation off it
     * runs at once.
     */
    override fun clearFullscreenLayout() {
        if (!mFullAnimEnd) {
            return
        }
        mIfCurrentIsFullscreen = false
        var delay = 0
        if (mOrientationUtils != null) {
            delay = mOrientationUtils.backToProtVideo()
            mOrientationUtils.isEnable = false
            if (mOrientationUtils != null) {
                mOrientationUtils.releaseListener()
                mOrientationUtils = null
            }
        }
        if (!mShowFullAnimation) {
            delay = 0
        }
        // The fullscreen player is looked up by fullId in the activity's content view and marked
        // as no longer fullscreen before the layout is restored.
        val vp =
            (context as BaseActivity<*, *>).findViewById<ViewGroup>(android.R.id.content)
        val oldF = vp.findViewById<View>(fullId)
        if (oldF != null) {
            val gsyVideoPlayer: SampleCoverProcessVideo = oldF as SampleCoverProcessVideo
            gsyVideoPlayer.mIfCurrentIsFullscreen = false
        }
        if (delay == 0) {
            backToNormal()
        } else {
            postDelayed({ backToNormal() }, delay.toLong())
        }
    }

    /**
     * Hides the thumb once the surface delivers frames. Because setViewShowState refuses to hide
     * the thumb, it writes visibility directly.
     */
    public override fun onSurfaceUpdated(surface: Surface) {
        super.onSurfaceUpdated(surface)
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == VISIBLE) {
            mThumbImageViewLayout.visibility = INVISIBLE
        }
    }

    /**
     * For example, setViewShowState(mThumbImageViewLayout, INVISIBLE) is dropped while a VISIBLE
     * request passes through; a null view is always ignored.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        // the thumb layout may only be shown here, never hidden
        if (view != null && (view != mThumbImageViewLayout || visibility == VISIBLE)) {
            super.setViewShowState(view, visibility)
        }
    }

    /**
     * With any render type other than TEXTURE, the thumb is hidden as soon as the surface exists.
     * With TEXTURE it waits for onSurfaceUpdated.
     */
    override fun onSurfaceAvailable(surface: Surface) {
        super.onSurfaceAvailable(surface)
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == VISIBLE) {
                mThumbImageViewLayout.visibility = INVISIBLE
            }
        }
    }

    /**
     * Every tap first shows the top bar and the play view. In locked fullscreen with locking
     * needed, only the lock button is shown, and both the flag and the base toggle are skipped.
     */
    override fun onClickUiToggle(e: MotionEvent?) {
        setBack()
        setPlay()
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE)
            return
        }
        byStartedClick = true
        super.onClickUiToggle(e)
    }

    /**
     * Returning to the normal state ends the user-driven mode, so the next playing state hides the
     * controls again.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        byStartedClick = false
    }

    /**
     * Preparing always hides the bottom container and the start button, whatever the flag holds.
     */
    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
    }

    /**
     * Without a prior tap or seek, buffering keeps the controls hidden, so playback that starts on
     * its own shows no control bar.
     */
    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE)
            setViewShowState(mStartButton, INVISIBLE)
        }
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE)
            setViewShowState(mStartButton, INVISIBLE)
        }
    }

    /**
     * Once playback starts after preparing, only the thin bottom progress bar stays visible.
     */
    override fun startAfterPrepared() {
        super.startAfterPrepared()
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
        setViewShowState(mBottomProgressBar, VISIBLE)
    }

    /**
     * Seeking counts as user interaction, so the controls stay shown through the following playing
     * states.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        byStartedClick = true
        super.onStartTrackingTouch(seekBar)
    }

    private fun setBack() {
        layoutTop!!.visible()
    }

    private fun setPlay() {
        playStart!!.visible()
    }

    /**
     * A null storyData leaves every view and field as it was. A null followState keeps the
     * previous value. Each call with data starts a new actor list request.
     */
    fun setData(
        storyData: GetLastStoryChapterNodeEntity?,
        firstChapterNum: String,
        firstChapterName: String,
        storyName: String?,
        coin: String?,
        followState: Int?
    ) {
        if (storyData != null) {
            this.storyId = storyData.storyId
            actorList(storyData.storyId)
            this.storyData = storyData
            if (followState != null) {
                this.followState = followState
            }
            // For example, "3" and "Reunion" give "3 Reunion".
            tvChapterName!!.text = "${firstChapterNum} ${firstChapterName}"
            tvStoryName!!.text = storyName
            // The label comes from DataUtils.getChapterNode using the stored state, so a null
            // argument shows the previous state's label.
            val followStateText = DataUtils.getChapterNode(this.followState)
            tvFollow!!.text = followStateText
            tvCoin!!.text = coin

            //设置优惠卷
            if (!TextUtils.isEmpty(storyData.userStoryCouponImgUrl)) {
                clCoupon!!.visible()
                Glide.with(this).load(storyData.userStoryCouponImgUrl).into(ivCouponBg!!)
                tvCoupon!!.text = "${storyData.userStoryCoupon}"
            } else if (!TextUtils.isEmpty(storyData.userKeyImgUrl)) {
                // Keys share the same views and show only when there is no coupon, as on the page.
                clCoupon!!.visible()
                Glide.with(this).load(storyData.userKeyImgUrl).into(ivCouponBg!!)
                tvCoupon!!.text = "${storyData.userKey}"
            } else {
                // With neither a coupon nor a key image URL, the whole badge block is removed from
                // the layout.
                clCoupon!!.gone()
            }
        }
    }

    /**
     * super.onClick runs first so that the base player still handles its own views. The memory,
     * chapter and actor branches dereference storyData with !!, so they throw if setData has not
     * yet supplied data.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {

            R.id.tv_memory, R.id.iv_egg -> {
                onVideoPause()
                val bottomSheet = MemoryDialog(this.storyData!!.storyId)
                bottomSheet.show(
                    KyUtils.getActivityFromView(v).supportFragmentManager,
                    MemoryDialog::class.java.simpleName
                )
            }
            R.id.tv_pick_chapter -> {
                onVideoPause()
                val bottomSheet =
                    SelectStoryBottomSheet(
                        this.storyData!!.storyId,
                        this.storyData!!.coin
                    )
                bottomSheet.show(
                    KyUtils.getActivityFromView(v).supportFragmentManager,
                    SelectStoryBottomSheet::class.java.simpleName
                )
            }
            // Sharing uses the storyId field, which is 0 before setData, rather than storyData.
            R.id.tv_share, R.id.iv_share -> {
                onVideoPause()
                ShareUtil.share(
                    KyUtils.getActivityFromView(v) as BaseActivity<*, *>,
                    ShareAction(KyUtils.getActivityFromView(v) as Activity),
                    storyId
                )
            }
            R.id.iv_actor -> {
                onVideoPause()
                val bottomSheet = SelectActorBottomSheet(storyData!!.storyId)
                bottomSheet.show(
                    KyUtils.getActivityFromView(v).supportFragmentManager,
                    SelectActorBottomSheet::class.java.simpleName
                )
            }
            // Each tap sends a request chosen by the current state. followState only changes when
            // a request succeeds, so a failed request leaves the button as it was.
            R.id.tv_follow -> {
                if (followState == 1) {//已关注
                    cancelChapter()
                } else {//未关注
                    focusChapter()
                }
            }
            R.id.tv_diamond -> {
                WalletActivity.start(v.context)
            }
            R.id.tv_comment -> {
                StoryCommentActivity.start(v.context, storyId)
            }
            else -> {

            }
        }
    }

    /**
     * The loading dialog is shown before the request and hidden on both success and failure. Only
     * success sets followState to 1 and relabels the button.
     */
    private fun focusChapter() {
        val activity = context as BaseActivity<*, *>
        activity.lifecycleScope.netLaunch(before = {
            activity.showLoadingDialog()
        }, async = {
            AppRepository.focusChapter(storyId)
        }, success = { _, _ ->
            activity.hideLoadingDialog()
            followState = 1
            tvFollow?.text = DataUtils.getChapterNode(followState)
        }, fail = { _, _ ->
            activity.hideLoadingDialog()
        })
    }

    /**
     * Mirrors focusChapter. A successful cancel sets followState to 0 and relabels the button, and
     * a failure only hides the loading dialog.
     */
    private fun cancelChapter() {
        val activity = context as BaseActivity<*, *>
        activity.lifecycleScope.netLaunch(before = {
            activity.showLoadingDialog()
        }, async = {
            AppRepository.cancelChapter(storyId)
        }, success = { _, _ ->
            activity.hideLoadingDialog()
            followState = 0
            tvFollow?.text = DataUtils.getChapterNode(followState)
        }, fail = { _, _ ->
            activity.hideLoadingDialog()
        })
    }


    /**
     * Failures are ignored, and a null or empty list leaves the strip's current adapter and items
     * unchanged. The data!! below only runs after that non-empty check has passed.
     */
    private fun actorList(storyId: Int) {
        (context as BaseActivity<*, *>).lifecycleScope.netLaunch(async = {
            AppRepository.storyPerformerList(storyId)
        }, success = { data, _ ->
            if (!data?.list.isNullOrEmpty()) {
                rvActor?.layoutManager =
                    CyroVoLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // The decoration count check keeps repeated successes from stacking the spacing
                // decoration more than once.
                if (rvActor?.itemDecorationCount == 0) rvActor?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // spacing after every actor except the last one
                        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
                        // Adds 4dp after every item but the last, using the adapter's current
                        // item count. At density 2.75 that is (4 * 2.75).toInt() = 11px.
                        if (parent.getChildAdapterPosition(view) < lastPosition) {
                            outRect.right = (4 * view.resources.displayMetrics.density).toInt()
                        }
                    }
                })
                // The shared adapter is attached before its list is replaced, so a second story's
                // actors overwrite the first story's.
                rvActor?.adapter = storyActorListAdapter
                storyActorListAdapter.setList(data!!.list)
            }
        }, fail = { _, _ -> })
    }
}
