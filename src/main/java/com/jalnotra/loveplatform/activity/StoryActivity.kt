/*
 * Plays a story chapter one node at a time: each node is requested from StoryViewModel, and
 * updateStoryInfo shows its background, role picture, text, music or video and decides how the
 * node advances. It advances on a tap on the background, on a choice in the option dialog, or when
 * the video reaches its last second. LiveData observers deliver server results to updateStoryInfo,
 * nextChapter and the follow label. EventBus events update the coin and badge or switch to another
 * chapter. The first* fields name the chapter to load or reload, while chapterId,
 * currentChapterNodeId, nextChapterNodeId and storyId describe the node on screen and feed
 * clickNext and finishChapter.
 */
package com.jalnotra.loveplatform.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.setImmersionBar
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.model.ChapterFinishEntity
import com.jalnotra.lib_service.model.GetLastStoryChapterNodeEntity
import com.jalnotra.lib_service.model.NextChapterEntity
import com.jalnotra.lib_service.model.Option
import com.jalnotra.lib_service.model.StateCodeEntity
import com.jalnotra.lib_service.model.StoryPerformerList
import com.jalnotra.lib_service.model.UnlockResourceEntity
import com.jalnotra.lib_service.share.ShareUtil
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.adapter.StoryActorListAdapter
import com.jalnotra.loveplatform.databinding.ActivityStoryBinding
import com.jalnotra.loveplatform.dialog.MemoryDialog
import com.jalnotra.loveplatform.dialog.PayChapterDialog
import com.jalnotra.loveplatform.dialog.SelectActorBottomSheet
import com.jalnotra.loveplatform.dialog.SelectStoryBottomSheet
import com.jalnotra.loveplatform.dialog.StoryTextDialog
import com.jalnotra.loveplatform.listener.StoryTextListener
import com.jalnotra.loveplatform.utils.DataUtils
import com.jalnotra.loveplatform.utils.KyConstants
import com.jalnotra.loveplatform.utils.MediaPlayerUtil
import com.jalnotra.loveplatform.viewmodel.StoryViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.umeng.socialize.ShareAction

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every clickable view registered in initView is routed through the single onClick below, which
 * tells them apart by identity.
 */
class StoryActivity : SusheBaseActivity<ActivityStoryBinding, StoryViewModel>(), View.OnClickListener {

    /**
     * Chapter of the node on screen, set by updateStoryInfo and sent with clickNext and
     * finishChapter.
     */
    private var chapterId: Int = 0
    private var currentChapterNodeId: Int = 0
    /**
     * Target node for the next clickNext. It is set from a single-number nextNodeId or from the
     * chosen option. A value of 0 when the video ends makes the progress listener call
     * finishChapter instead of clickNext.
     */
    private var nextChapterNodeId: Int = 0
    private var canReturn: Int = 0
    /**
     * Coins from the last story info, passed to SelectStoryBottomSheet.
     */
    private var coin: Int = 0
    private var storyId: Int = 0
    private var bgPic: String = ""
    private var bgm: String = ""
    private var storyName: String = ""
    /**
     * Background music URL, kept so onResume can restart the music that onPause stopped.
     */
    private var soundUrl = ""
    /**
     * Key image and count shown by showBadge when the coupon image URL is empty.
     */
    private var userKeyImgUrl = ""
    private var userKey = 0

    /**
     * Chapter that loadChapter requests and that statusLayoutRetry reloads.
     */
    private var firstChapterId: Int = 0
    private var firstChapterNodeId: Int = 0
    private var firstStoryId: Int = 0
    private var firstChapterName: String = ""
    private var firstChapterNum: String = ""

    /**
     * True while a video node is playing. It arms the progress listener and blocks background
     * taps, so such a node advances only once, from the player.
     */
    private var playVideo = false

    private val storyActorListAdapter by lazy { StoryActorListAdapter() }

    /**
     * One dialog instance is reused for every option node, and its callback is replaced each time.
     */
    private val storyTextDialog by lazy { StoryTextDialog(this) }

    /**
     * The keys arg1 to arg5 match the extras written by start.
     */
    private val extraChapterId by lazy { intent.getIntExtra("arg1", 0) }

    private val extraChapterNodeId by lazy { intent.getIntExtra("arg2", 0) }

    private val extraStoryId by lazy { intent.getIntExtra("arg3", 0) }

    private val extraChapterName by lazy { intent.getStringExtra("arg4").safe() }

    private val extraChapterNum by lazy { intent.getStringExtra("arg5").safe() }

    /**
     * Follow state from getUserStoryState. It stays null until that result arrives, so readers go
     * through safe().
     */
    private var stateModel: StateCodeEntity? = null


    /**
     * Runs on the main thread between the register in initData and the unregister in onDestroy.
     * Each code casts t to the type that code carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any>) {
        when (eventMessage.code) {
            1010 -> {
                val data = eventMessage.t as UnlockResourceEntity
                binding.tvDiamond.text = data.coin.toString()
                // An empty URL (no coupons left) shows the keys of the last chapter info instead.
                showBadge(data.userStoryCouponImgUrl, data.userStoryCoupon)
            }
            1011 -> {
                // Event 1011 points the first* fields at another chapter and reloads the screen
                // from it.
                val data = eventMessage.t as NextChapterEntity
                firstChapterId = data.mChapterId.safe()
                firstChapterNodeId = data.chapterNodeId.safe()
                firstStoryId = data.mStoryId.safe()
                firstChapterName = data.chapterName.safe()
                firstChapterNum = data.chapterIdName.safe()
                loadChapter()
            }
        }
    }

    companion object {
        /**
         * Writes the five extras that the lazy extra* properties read back.
         */
        fun start(
            context: Context,
            chapterId: Int,
            chapterNodeId: Int,
            storyId: Int,
            chapterName: String,
            chapterNum: String
        ) {
            val intent = Intent(context, StoryActivity::class.java)
            intent.putExtra("arg1", chapterId)
            intent.putExtra("arg2", chapterNodeId)
            intent.putExtra("arg3", storyId)
            intent.putExtra("arg4", chapterName)
            intent.putExtra("arg5", chapterNum)
            context.startActivity(intent)
        }
    }

    override fun enabledVisibleToolBar(): Boolean = false

    /**
     * Set in buildCustomStatusLayoutView. loadChapter writes to them and so relies on that method
     * having run first.
     */
    private lateinit var tvChanterName: AppCompatTextView
    private lateinit var tvChanterNum: AppCompatTextView

    /**
     * The loading layout shows the launch chapter's name and number from the extras; loadChapter
     * sets them to the chapter it loads.
     */
    override fun buildCustomStatusLayoutView(builder: StatusLayoutManager.Builder): StatusLayoutManager.Builder {
        // The view is inflated without a parent, so its root layout params from XML are not
        // applied.
        val view = LayoutInflater.from(this).inflate(R.layout.story_loading_layout, null)
        tvChanterName = view.findViewById(R.id.tv_chanter_name)
        tvChanterNum = view.findViewById(R.id.tv_chanter_num)
        tvChanterName.text = extraChapterName
        tvChanterNum.text = extraChapterNum
        builder.setLoadingLayout_2(view)
        return builder
    }

    override fun statusLayoutRetry(
        view: View,
        status: StatusLayoutType
    ) {
        // Retry reloads the chapter that failed to load (the first* fields).
        hideStatusLayout()
        loadChapter()
    }

    /** Loads the first* chapter, its name and number on the loading layout. */
    private fun loadChapter() {
        tvChanterName.text = firstChapterName
        tvChanterNum.text = firstChapterNum
        // The answer arrives through updateStoryInfoMuLd and is rendered by updateStoryInfo.
        viewModel.getStoryInfo(firstStoryId, firstChapterId, firstChapterNodeId)
    }

    override fun initView(
        rootView: View,
        savedInstanceState: Bundle?
    ) {
        binding.viewImmersion.setImmersionBar()
        // Seeds the first* fields that initData passes to the view model.
        extraData()

        binding.tvComment.setOnClickListener(this)
        binding.ivEgg.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)
        binding.tvMemory.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        binding.gsyPlayer.backButton.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.clDiamond.setOnClickListener(this)
        binding.ivBg.setOnClickListener(this)
        binding.tvPickChapter.setOnClickListener(this)
        binding.tvFollow.setOnClickListener(this)

        // Fires on each progress tick. Example: duration 30000 and position 29200 leave 800 ms,
        // which is under 1000, so the node advances. playVideo is cleared first, so later ticks in
        // the same final second do nothing.
        binding.gsyPlayer.setGSYVideoProgressListener { _, _, currentPosition, duration ->
            if (playVideo && duration > 0 && duration - currentPosition < 1000) {
                playVideo = false
                if (nextChapterNodeId == 0) {
                    viewModel.finishChapter(chapterId, storyId)
                } else {
                    binding.gsyPlayer.visibility = View.GONE
                    // The follow state shown in the player is copied back into stateModel, so the
                    // label matches whatever was toggled during playback.
                    val followState = binding.gsyPlayer.followState
                    stateModel?.state = followState
                    updateUserStoryState(stateModel?.state.safe())
                    viewModel.clickNext(
                        chapterId,
                        currentChapterNodeId,
                        nextChapterNodeId,
                        storyId, 0
                    )
                }
            }
        }

        @Suppress("ClickableViewAccessibility")
        binding.rvActor.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val bottomSheet = SelectActorBottomSheet(storyId)
                bottomSheet.show(
                    supportFragmentManager,
                    SelectActorBottomSheet::class.simpleName
                )
                view.performClick()
            }
            true
        }
    }

    /**
     * The first* fields start from the launch extras but are overwritten by event 1011 and by
     * nextChapter; the loading layout and retry follow them.
     */
    private fun extraData() {
        firstChapterId = extraChapterId
        firstChapterNodeId = extraChapterNodeId
        firstStoryId = extraStoryId
        firstChapterName = extraChapterName
        firstChapterNum = extraChapterNum
    }

    /**
     * Three requests fire together: actors, follow state and the first node. Their results arrive
     * through the observers set up in initUIChangeLiveDataCallBack.
     */
    override fun initData() {
        viewModel.getActorList(firstStoryId)
        viewModel.getUserStoryState(firstStoryId)
        viewModel.getStoryInfo(firstStoryId, firstChapterId, firstChapterNodeId)

        EventBus.getDefault().register(this)
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()

        viewModel.run {
            updateActorListMuLd.observe(this@StoryActivity) {
                updateActorList(it)
            }

            // The whole state object is replaced here, while later follow changes only write its
            // state field.
            updateUserStoryStateMuLd.observe(this@StoryActivity) {
                stateModel = it
                updateUserStoryState(it?.state.safe())
            }

            updateStoryInfoMuLd.observe(this@StoryActivity) {
                updateStoryInfo(it)
            }

            updateUserInfoMuLd.observe(this@StoryActivity) {
                binding.tvDiamond.text = it.coin.toString()
            }

            // Opens the wallet whenever the view model posts to startWalletMuLd.
            startWalletMuLd.observe(this@StoryActivity) { WalletActivity.start(this@StoryActivity) }

            nextChapterMuLd.observe(this@StoryActivity) {
                nextChapter(it)
            }

            // The new follow state after focus or cancel. If stateModel is still null, the
            // assignment is skipped and the label shows the safe() default.
            updateChapterMuLd.observe(this@StoryActivity) {
                stateModel?.state = it
                updateUserStoryState(stateModel?.state.safe())
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // The screen is kept awake only while the activity is in front. onResume sets the flag
        // again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // 暂停视频播放
        GSYVideoManager.onPause()
        MediaPlayerUtil.getMediaPlayer().stopPlay()
    }


    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // 恢复视频播放
        GSYVideoManager.onResume()
        MediaPlayerUtil.getMediaPlayer().playOrStop(soundUrl)
        // Refreshes the coin label through updateUserInfoMuLd, for example after returning from
        // WalletActivity.
        viewModel.getUserData()
    }

    override fun onDestroy() {
        GSYVideoManager.releaseAllVideos()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun setLayout(pos: String?) {

        // Both parameter sets are built new on each call with all parent constraints set, and the
        // box sits at vertical bias 0.88, near the bottom.
        val lp = ConstraintLayout.LayoutParams(binding.clText.layoutParams)
        val tvNameLp = ConstraintLayout.LayoutParams(binding.tvName.layoutParams)
        lp.run {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            verticalBias = 0.88f
        }
        tvNameLp.run {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }
        when (pos) {
            "0" -> {
                binding.clText.setBackgroundResource(R.mipmap.dhk3)
                lp.setMargins(20, 0, 20, 0)
                binding.tvStory.setTextColor(Color.WHITE)
                binding.tvName.visibility = View.GONE
                binding.ivClickHint.visibility = View.GONE
                binding.ivStoryRole.visibility = View.GONE
            }
            "1" -> {
                binding.clText.setBackgroundResource(R.mipmap.dhk2)
                lp.setMargins(20, 0, 10, 0)
                tvNameLp.horizontalBias = 0.88f
                binding.tvStory.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.text_color_9097aa
                    )
                )
                binding.tvName.visibility = View.VISIBLE
                binding.ivClickHint.visibility = View.VISIBLE
                binding.ivStoryRole.visibility = View.GONE
            }
            else -> {
                binding.clText.setBackgroundResource(R.mipmap.dhk1)
                lp.setMargins(10, 0, 20, 0)
                tvNameLp.horizontalBias = 0.12f
                binding.tvStory.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.text_color_9097aa
                    )
                )
                binding.tvName.visibility = View.VISIBLE
                binding.ivClickHint.visibility = View.VISIBLE
                binding.ivStoryRole.visibility = View.VISIBLE

            }
        }
        binding.clText.layoutParams = lp
        binding.tvName.layoutParams = tvNameLp
    }

    /**
     * Example: with 3 actors, positions 0 and 1 get a 10 px right offset and position 2 gets none,
     * because the check compares against list.size - 1.
     */
    private fun updateActorList(list: List<StoryPerformerList>) {
        binding.rvActor.layoutManager =
            CyroVoLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvActor.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Space between actor items, none after the last one
                if (parent.getChildAdapterPosition(view) < list.size - 1) {
                    outRect.right = 10
                }
            }
        })
        binding.rvActor.adapter = storyActorListAdapter
        storyActorListAdapter.setList(list)
    }

    private fun updateUserStoryState(state: Int) {
        // DataUtils maps the state to the label text. onClick treats state 1 as followed.
        binding.tvFollow.text = DataUtils.getChapterNode(state)
    }

    /** The badge shows the coupons; keys show only when there is no coupon; with neither the area is hidden. */
    private fun showBadge(couponImgUrl: String?, coupon: Int) {
        // Example: with an empty coupon URL and userKeyImgUrl set, the key image and userKey are
        // shown. With both empty, the badge area is hidden.
        val (imgUrl, count) =
            if (!TextUtils.isEmpty(couponImgUrl)) couponImgUrl to coupon else userKeyImgUrl to userKey
        if (!TextUtils.isEmpty(imgUrl)) {
            binding.clCoupon.visible()
            binding.ivCouponBg.load(
                this@StoryActivity,
                imgUrl,
                0,
                0
            )
            binding.tvCoupon.text = count.toString()
        } else binding.clCoupon.gone()
    }

    @SuppressLint("SetTextI18n")
    private fun updateStoryInfo(model: GetLastStoryChapterNodeEntity) {
        if (model.bgPic.isNullOrEmpty()) {
            binding.ivBg.gone()
        } else {
            binding.ivBg.load(this@StoryActivity, KyConstants.getImgUrl(model.bgPic), 0, 0)
            binding.ivBg.visible()
        }

        if (model.rolePic.isNullOrEmpty()) {
            binding.ivStoryRole.gone()
        } else {
            var rolePic = model.rolePic!!
            // A value without "http" is treated as a bare file name and expanded into a full .png
            // URL.
            if (!rolePic.contains("http")) {
                rolePic = "http://media.example/" + rolePic + ".png"
            }
            binding.ivStoryRole.load(this@StoryActivity, rolePic, 0, 0)
            binding.ivStoryRole.visible()
        }
        binding.tvName.text = DataUtils.setName(model.pic)
        binding.tvStory.text = model.content.safe()
        if (!model.video.isNullOrEmpty()) {
            var videoUrl = model.video!!
            if (!videoUrl.contains("http")) {
                // Bare video names go through KyConstants.getVideoUrl. Full URLs are used as
                // given.
                videoUrl = KyConstants.getVideoUrl(model.video)
            }
            binding.gsyPlayer.setUp(
                videoUrl,
                true, ""
            )
            binding.gsyPlayer.startPlayLogic()
        }
        // Copied after rendering, because onClick, the progress listener and the option callback
        // read these fields rather than the model.
        storyName = model.storyName.safe()
        currentChapterNodeId = model.chapterNodeId.safe()
        chapterId = model.chapterId.safe()
        bgPic = model.bgPic.safe()
        bgm = model.bgm.safe()
        canReturn = model.canReturn.safe()
        coin = model.coin.safe()
        storyId = model.storyId.safe()

        // Stored before the showBadge call below, because its fallback reads these two fields.
        userKeyImgUrl = model.userKeyImgUrl.safe()
        userKey = model.userKey

        binding.tvChapterName.text = model.chapterName.safe()
        binding.tvDiamond.text = model.coin.toString()
        showBadge(model.userStoryCouponImgUrl, model.userStoryCoupon)
        // The bgm name becomes a URL through KyConstants, and the music starts as soon as the node
        // is shown.
        soundUrl = KyConstants.getSoundUrl(model.bgm)
        MediaPlayerUtil.getMediaPlayer().player(soundUrl, true)

        // With an empty pic, setLayout is skipped and the previous box layout stays.
        if (!TextUtils.isEmpty(model.pic)) {
            setLayout(model.pic)
        }

        if (model.pay > 0 && model.isPayed == 0) {
            PayChapterDialog(
                this,
                model.storyId,
                model.chapterId,
                model.pay,
                model.chapterNodeId,
                model.storyName,
                model.chapterIdName,
                model.coin
            ).showPopupWindow()
        } else {
            if (!model.video.isNullOrEmpty()) {
                // Only a single id is parsed. Example: "12" gives 12, while "12,13" leaves
                // nextChapterNodeId unchanged. A null value or non-numeric text throws inside the
                // try and is only logged.
                try {
                    if (!model.nextNodeId!!.contains(",")
                            .safe()
                    ) {
                        nextChapterNodeId = model.nextNodeId!!.toInt()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The player overlay gets the chapter number and name of the requested chapter,
                // plus the current follow state.
                binding.gsyPlayer.setData(
                    model,
                    firstChapterNum.safe(),
                    firstChapterName.safe(),
                    storyName,
                    model.coin.toString(),
                    stateModel?.state.safe()
                )
                // Arms the progress listener and blocks background taps. The music is stopped so
                // it does not play over the video.
                playVideo = true
                MediaPlayerUtil.getMediaPlayer().stopPlay()
                binding.gsyPlayer.visible()
            } else {
                if (!model.options.isNullOrEmpty()) {
                    storyTextDialog.setList(model.options)
                    storyTextDialog.callback = object : StoryTextListener {
                        override fun onItemClick(item: Option) {
                            storyTextDialog.dismiss()
                            // An option can move to another story, so storyId is replaced before
                            // clickNext. The option's price is sent with the request.
                            storyId = item.storyId
                            nextChapterNodeId = item.optionNodeId

                            viewModel.clickNext(
                                chapterId,
                                currentChapterNodeId,
                                nextChapterNodeId,
                                storyId,
                                item.price
                            )
                        }

                        override fun onBackPress() {
                            storyTextDialog.dismiss()
                            // Backing out of the option dialog closes the whole story screen.
                            finish()
                        }
                    }
                    storyTextDialog.showPopupWindow()
                    binding.gsyPlayer.gone()
                    playVideo = false
                } else {
                    if (model.nextNodeId == "0") {
                        // "0" marks the end of the chapter, so finishChapter is requested with the
                        // story id from this model.
                        viewModel.finishChapter(chapterId, model.storyId)
                        chapterId = model.chapterId
                        binding.gsyPlayer.gone()
                        playVideo = false
                    } else {
                        // A plain text node: it waits for a tap on ivBg, which calls clickNext
                        // with the nextChapterNodeId set here.
                        binding.gsyPlayer.gone()
                        playVideo = false
                        try {
                            if (!model.nextNodeId!!.contains(",")) {
                                nextChapterNodeId = model.nextNodeId!!.toInt()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            }
        }
    }

    /**
     * If the following chapter is paid and not yet bought, it opens PayChapterDialog. Otherwise it
     * points the first* fields at that chapter and loads it, showing its name and number on the
     * loading layout.
     */
    private fun nextChapter(model: ChapterFinishEntity) {
        if (model.nextChapter!!.pay > 0 && model.isPayed == 0) {
            PayChapterDialog(
                this,
                model.nextChapter!!.storyId,
                model.nextChapter!!.chapterSeqId,
                model.nextChapter!!.pay,
                model.nextChapter!!.startChapterNodeId,
                model.nextChapter!!.name,
                model.nextChapter!!.chapterSeq,
                model.coin
            ).showPopupWindow()
        } else {
            firstChapterId = model.nextChapter!!.chapterSeqId
            firstChapterNodeId = model.nextChapter!!.startChapterNodeId
            firstStoryId = model.nextChapter!!.storyId
            firstChapterName = model.nextChapter!!.name
            firstChapterNum = model.nextChapter!!.chapterSeq
            loadChapter()
        }
    }


    override fun onClick(v: View) {
        // Rapid repeated clicks are dropped before any branch runs.
        if (DoubleClickUtil.getInstance().isInvalidClick()) return

        when {
            v === binding.tvComment -> {
                // Uses firstStoryId, the story of the last chapter request, while the other
                // branches use storyId, which an option can change.
                StoryCommentActivity.start(this, firstStoryId)
            }
            v === binding.ivEgg || v === binding.tvMemory -> {
                MemoryDialog(storyId).show(
                    supportFragmentManager,
                    MemoryDialog::class.simpleName
                )
            }
            v === binding.ivShare -> {
                ShareUtil.share(this, ShareAction(this), storyId)
            }
            v === binding.tvShare -> {
                ShareUtil.share(this, ShareAction(this), storyId)
            }
            v === binding.gsyPlayer.backButton || v === binding.ivBack -> finish()
            v === binding.clDiamond -> {
                WalletActivity.start(this)
            }
            v === binding.ivBg -> {
                // A tap only advances text nodes. During a video it is ignored, so clickNext is
                // not sent twice for one node.
                if (!playVideo) {
                    viewModel.clickNext(
                        chapterId,
                        currentChapterNodeId,
                        nextChapterNodeId,
                        storyId, 0
                    )
                }
            }
            v === binding.tvPickChapter -> {
                SelectStoryBottomSheet(storyId, coin).show(
                    supportFragmentManager,
                    SelectStoryBottomSheet::class.simpleName
                )
            }
            v === binding.tvFollow -> {
                // State 1 cancels the follow and any other state follows. The new state comes back
                // through updateChapterMuLd.
                if (stateModel?.state.safe() == 1) {
                    viewModel.cancelChapter(storyId)
                } else {
                    viewModel.focusChapter(storyId)
                }

            }
        }
    }

}
