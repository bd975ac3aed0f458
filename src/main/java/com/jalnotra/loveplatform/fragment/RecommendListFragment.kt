/*
 * Builds the recommend tab: a vertical story list, three horizontal strips, two banners and a
 * featured story panel with an inline looping video. Views are wired in initView, data is
 * requested in initData, and each LiveData observer in initUIChangeLiveDataCallBack fills one
 * section. The featured panel keeps its own list and index (fallInBean, fallInPage): change()
 * moves the index and updateRecommendStory() redraws the panel from that entry. Banner and panel
 * clicks go through enterStory, which fetches the user's progress on a story before opening the
 * player screen. Playback in the panel follows the fragment lifecycle through the shared
 * GSYVideoManager.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.invisible
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.cyrovo.lib_core.widget.banner.listener.CyroVoOnBannerListener
import com.cyrovo.lib_core.widget.dot.PagerIndicator
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.lib_service.model.FindBannersListBean
import com.jalnotra.lib_service.model.HomePageStoryListEntity
import com.jalnotra.lib_service.model.UserGetStorySpeedEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.activity.EventActivity
import com.jalnotra.loveplatform.activity.StoryActivity
import com.jalnotra.loveplatform.adapter.RecommendActorAdapter
import com.jalnotra.loveplatform.adapter.RecommendBannerAdapter
import com.jalnotra.loveplatform.adapter.RecommendListAdapter
import com.jalnotra.loveplatform.adapter.RecommendMoreAdapter
import com.jalnotra.loveplatform.databinding.FragmentRecommendListBinding
import com.jalnotra.loveplatform.utils.DataUtils
import com.jalnotra.loveplatform.utils.KyConstants
import com.jalnotra.loveplatform.viewmodel.RecommendListViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener

/**
 * 推荐-短剧列表
 */
class RecommendListFragment : SusheBaseFragment<FragmentRecommendListBinding, RecommendListViewModel>(), View.OnClickListener {

    //下落剧情的页码
    private var fallInPage = 0
    //下落剧情的数据
    private var fallInBean: List<HomePageStoryListEntity> = mutableListOf()
    //短剧列表
    private val adapterList by lazy { RecommendListAdapter(this) }
    //剧集排行
    private val adapterRank by lazy { RecommendMoreAdapter(this) }
    //演员阵容
    private val adapterActor by lazy { RecommendActorAdapter() }
    //最近更新
    private val adapterRecentUpdate by lazy { RecommendMoreAdapter(this) }

    /**
     * Returning false opts this fragment out of the base class's immersion setting.
     */
    override fun enabledImmersion(): Boolean = false

    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        // The status layout is hidden before reloading, and getData is called without the refresh
        // flag, as in initData.
        hideStatusLayout()
        viewModel.getData()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        //短剧列表
        binding.rvList.apply {
            layoutManager = CyroVoLinearLayoutManager(requireContext())
            // Only the main list gets the 10dp spacing decoration; the horizontal strips below do
            // not.
            addItemDecoration(CyroVoSpaceDecoration(SizeUtils.dp2px(10f)))
            adapter = adapterList
        }

        //剧集排行
        binding.rvRank.apply {
            layoutManager = CyroVoLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = adapterRank
        }

        //演员阵容
        binding.rvActor.apply {
            layoutManager = CyroVoLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = adapterActor
        }

        //最近更新
        binding.rvRecentUpdate.apply {
            layoutManager = CyroVoLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = adapterRecentUpdate
        }

        // Both banners are registered as observers of this fragment's lifecycle.
        binding.banner.addBannerLifecycleObserver(this)
        binding.bannerOperational.addBannerLifecycleObserver(this)

        // Pull-to-refresh passes true to getData; the spinner is stopped later by the
        // finishRefreshMuLd observer.
        binding.refreshLayout.setOnRefreshListener { viewModel.getData(true) }

        // All four views share onClick, which drops clicks that DoubleClickUtil marks invalid.
        binding.tvChange.setOnClickListener(this)
        binding.vVideo.setOnClickListener(this)
        binding.tvTitle.setOnClickListener(this)
        binding.ivFallIn.setOnClickListener(this)
    }

    override fun initData() {
        viewModel.getData()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the shared player when the fragment returns to the foreground, matching the
        // pause in onPause.
        GSYVideoManager.onResume()
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onDestroyView() {
        // All videos are released before the superclass tears the view down.
        GSYVideoManager.releaseAllVideos()
        super.onDestroyView()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()

        //banner
        viewModel.updateBannerMuLd.observe(viewLifecycleOwner) {
            // The indicator's dot count follows the banner list size, and a new adapter is built
            // on every emission.
            binding.banner.bindingIndicator(binding.dotView as PagerIndicator, it.size)
            binding.banner.setAdapter(RecommendBannerAdapter(it.toMutableList()).apply {
                setOnBannerListener(object :CyroVoOnBannerListener<FindBannersListBean>{
                    override fun onBannerClick(data: FindBannersListBean?, position: Int) {
                        // A null banner item is ignored; otherwise its storyId is passed to
                        // enterStory.
                        data?.let { enterStory(it.storyId) }
                    }
                })
            })
        }

        //剧集排行
        viewModel.updateRankMuLd.observe(viewLifecycleOwner) { adapterRank.setList(it) }

        //下落剧情
        viewModel.updateStoryMuLd.observe(viewLifecycleOwner) {
            // New data resets the index to 0 so it stays in range for the new list; an empty list
            // leaves the panel showing its previous content.
            fallInPage = 0
            fallInBean = it
            if (fallInBean.isNotEmpty()) updateRecommendStory()
        }

        //短剧列表
        viewModel.updateListMuLd.observe(viewLifecycleOwner) { adapterList.setList(it) }

        //最近更新
        viewModel.updateRecentUpdateMuLd.observe(viewLifecycleOwner) { adapterRecentUpdate.setList(it) }

        //运营活动_BANNER
        viewModel.updateBannerOperationalMuLd.observe(viewLifecycleOwner) {
            binding.bannerOperational.bindingIndicator(binding.dotViewOperational as PagerIndicator, it.size)
            binding.bannerOperational.setAdapter(RecommendBannerAdapter(it.toMutableList()).apply {
                setOnBannerListener(object :CyroVoOnBannerListener<FindBannersListBean>{
                    override fun onBannerClick(data: FindBannersListBean?, position: Int) {
                        // The banner data is ignored here: positions 0, 1 and 2 each open
                        // EventActivity with the same number, and any later position does nothing.
                        when(position) {
                            0 -> EventActivity.start(requireContext(), 0)
                            1 -> EventActivity.start(requireContext(), 1)
                            2 -> EventActivity.start(requireContext(), 2)
                        }
                    }
                })
            })
        }

        //刷新完成
        viewModel.finishRefreshMuLd.observe(viewLifecycleOwner) { binding.refreshLayout.finishRefresh(true) }
    }

    /**
     * 进入短剧观看页面
     */
    fun enterStory(storyId: Int) {
        // The loading dialog is hidden on both success and failure; a failure also shows its
        // message as a toast.
        lifecycleScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.userGetStorySpeed(storyId)
        }, success = { it: UserGetStorySpeedEntity?, _ ->
            hideLoadingDialog()
            it?.list?.let { list ->
                if (list.isNotEmpty()) {
                    // Only the first entry is used; a null or empty list means nothing opens and
                    // no message is shown.
                    val data = list[0]
                    // Each nullable field goes through safe() before being passed to
                    // StoryActivity.
                    StoryActivity.start(requireContext(), data.lastChapterSeqId.safe(), data.lastChapterNodeId.safe(), data.storyId.safe(), data.name.safe(), data.chapterSeq.safe())
                }
            }
        }, fail = { _, msg ->
            hideLoadingDialog()
            msg.showToast()
        })
    }

    /**
     * 播放视频
     */
    private fun setVideo(url: String?) {
        // A null or empty url shows the cover image and skips playback.
        if (!url.isNullOrEmpty()) {

            // The cover is made invisible rather than gone, so it keeps its layout space while the
            // video plays.
            binding.ivFallIn.invisible()

            // A url containing "http" is used as is; any other value is treated as a path and
            // expanded by KyConstants.getVideoUrl.
            val source = if ("http" in url) url else KyConstants.getVideoUrl(url)

            // The listener is set on the shared manager instance, and only onCompletion acts.
            GSYVideoManager.instance().setListener(object : GSYMediaPlayerListener{
                override fun onPrepared() {}
                override fun onAutoCompletion() {}
                // When playback completes the shared manager is muted; nothing in this fragment
                // unmutes it.
                override fun onCompletion() {
                    //播放完自动静音
                    GSYVideoManager.instance().isNeedMute = true
                }
                override fun onBufferingUpdate(percent: Int) {}
                override fun onSeekComplete() {}
                override fun onError(what: Int, extra: Int) {}
                override fun onInfo(what: Int, extra: Int) {}
                override fun onVideoSizeChanged() {}
                override fun onBackFullscreen() {}
                override fun onVideoResume() {}
                override fun onVideoResume(seek: Boolean) {}
                override fun onVideoPause() {}
            })
            binding.videoFallIn.setUp(source, true, "")
            binding.videoFallIn.isLooping = true
            // Looping is set before startPlayLogic, so it applies to this playback.
            binding.videoFallIn.startPlayLogic()
        } else binding.ivFallIn.visible()
    }

    /**
     * 换一换
     */
    private fun change() {
        // Example with three stories: index 2 becomes 3, equals the size and wraps to 0. With an
        // empty list the index keeps growing, but no redraw happens, and the next data emission
        // resets it to 0.
        fallInPage++
        if (fallInPage == fallInBean.size) fallInPage = 0
        if (fallInBean.isNotEmpty()) updateRecommendStory()
    }

    /**
     * 设置推荐剧情界面数据
     */
    private fun updateRecommendStory() {
        // Every field below reads fallInBean[fallInPage], so callers must ensure the list is
        // non-empty and the index is in range.
        binding.tvTitle.text = fallInBean[fallInPage].storyName.safe()
        binding.tvDesc.text = fallInBean[fallInPage].remark.safe()
        binding.tvWatch.text = fallInBean[fallInPage].viewNum.toString()
        binding.ivFallIn.load(requireContext(), fallInBean[fallInPage].imgUrl)
        binding.tvCorner.text = fallInBean[fallInPage].corner.safe()
        // The corner background colour comes from DataUtils.setBg applied to cornerRgb.
        binding.tvCorner.setBackgroundColor(DataUtils.setBg(fallInBean[fallInPage].cornerRgb))
        binding.tvChapter.text = DataUtils.setChapter(fallInBean[fallInPage].currentChapter, fallInBean[fallInPage].totalChapter)
        // Null performers are dropped before the list goes to the actor strip.
        adapterActor.setList(fallInBean[fallInPage].storyPerformers.filterNotNull())
        // The video is set up after the cover has loaded, so setVideo decides whether that cover
        // stays visible.
        setVideo(fallInBean[fallInPage].videoUrl)
    }

    override fun onClick(v: View) {
        // Clicks that DoubleClickUtil marks invalid are dropped before any action runs.
        if (DoubleClickUtil.getInstance().isInvalidClick) return
        when(v) {
            binding.tvChange -> change()

            //跳转到下落剧情的短剧详情
            binding.vVideo,
            binding.tvTitle,
            binding.ivFallIn -> {
                // The video area, title and cover all open the story currently shown; the empty
                // check keeps the index from reading an empty list.
                if (fallInBean.isNotEmpty()) enterStory(fallInBean[fallInPage].storyId)
            }
        }
    }

}
