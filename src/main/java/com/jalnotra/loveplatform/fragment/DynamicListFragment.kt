/*
 * A single list fragment serves six feeds, picked by the integer "router" argument that the
 * companion factories write; initView copies that value and the optional user and circle ids into
 * the view model, which loads the pages the base list class shows through DynamicListAdapter.
 * Depending on the router, a banner of stories is fetched and, when it arrives through
 * bannerInfoMuLd, bound to the pager; tapping a banner resolves the story over the network and
 * opens StoryActivity. EventBus messages, the status-layout buttons and the publish button all
 * lead back to a refresh or to another screen.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.widget.banner.listener.CyroVoOnBannerListener
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundButton
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutManager
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.fragment.SusheSimpleListFragment
import com.jalnotra.lib_service.model.AllCircleTopicList
import com.jalnotra.lib_service.model.FindBannersListBean
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.util.KyUtils
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.PublishDynamicActivity
import com.jalnotra.loveplatform.activity.StoryActivity
import com.jalnotra.loveplatform.adapter.DynamicBannerAdapter
import com.jalnotra.loveplatform.adapter.DynamicListAdapter
import com.jalnotra.loveplatform.databinding.FragmentDynamicListBinding
import com.jalnotra.loveplatform.viewmodel.DynamicListViewModel
import com.jalnotra.loveplatform.worker.UserWorker
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The base class gets its RecyclerView, refresh layout, adapter and status-layout views from the
 * overrides below, so this class adds only the per-router setup.
 */
class DynamicListFragment : SusheSimpleListFragment<FragmentDynamicListBinding, DynamicListViewModel, AllCircleTopicList, DynamicListAdapter>(), View.OnClickListener {
    companion object {
        /**
         * Router 5 comes with a focusUserId; the other factories pass either no id or a
         * socialCircleId, and initView reads all three keys whatever the router.
         */
        fun newInstanceMine(focusUserId: Int) = DynamicListFragment().apply {
            val bundle = Bundle()
            bundle.putInt("router", 5)
            bundle.putInt("focusUserId", focusUserId)
            this.arguments = bundle
        }

        fun newInstanceDiscoverAll() = DynamicListFragment().apply {
            val bundle = Bundle()
            bundle.putInt("router", 0)
            this.arguments = bundle
        }

        fun newInstanceDiscoverUser() = DynamicListFragment().apply {
            val bundle = Bundle()
            bundle.putInt("router", 1)
            this.arguments = bundle
        }

        fun newInstanceHottest(socialCircleId: Int) = DynamicListFragment().apply {
            val bundle = Bundle()
            bundle.putInt("router", 2)
            bundle.putInt("socialCircleId", socialCircleId)
            this.arguments = bundle
        }

        fun newInstanceCircleLatest(socialCircleId: Int) = DynamicListFragment().apply {
            val bundle = Bundle()
            bundle.putInt("router", 3)
            bundle.putInt("socialCircleId", socialCircleId)
            this.arguments = bundle
        }

        fun newInstanceCircleTopic(socialCircleId: Int) = DynamicListFragment().apply {
            val bundle = Bundle()
            bundle.putInt("router", 4)
            bundle.putInt("socialCircleId", socialCircleId)
            this.arguments = bundle
        }
    }

    /**
     * Runs on the main thread because it touches the status layout and starts a refresh; it only
     * receives events while registered between initData and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any?>) {
        // Codes 1001 and 1003 are handled the same way, hiding any empty or error cover before the
        // refresh so the list shows again; any other code is ignored.
        when (eventMessage.code) {
            1001 -> {
                hideStatusLayout()
                this.autoRefresh()
            }

            1003 -> {
                hideStatusLayout()
                this.autoRefresh()
            }
        }
    }

    override fun enabledImmersion(): Boolean {
        return false
    }

    override fun bindingRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun bindingRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    override fun initAdapter(): DynamicListAdapter {
        return DynamicListAdapter(requireActivity() as BaseActivity<*, *>)
    }

    /**
     * The status cover (empty, error, no network) is laid over the refresh layout, not the whole
     * fragment, so the banner and publish button outside it stay visible.
     */
    override fun getCoverStatusLayoutResId(): Int {
        return R.id.refreshLayout
    }

    /**
     * All three custom views share one recovery path: hide the cover, then trigger an automatic
     * refresh that reloads the first page.
     */
    override fun buildCustomStatusLayoutView(builder: StatusLayoutManager.Builder): StatusLayoutManager.Builder {
        val emptyView = LayoutInflater.from(this.requireContext()).inflate(R.layout.status_layout_load_empty_scroll, null)
        val errorView = LayoutInflater.from(this.requireContext()).inflate(R.layout.status_layout_load_error_scroll, null)
        val disconnectView = LayoutInflater.from(this.requireContext()).inflate(R.layout.status_layout_disconnect_net_scroll, null)
        emptyView.findViewById<LinearLayout>(R.id.linear_empty).setOnClickListener {
            hideStatusLayout()
            autoRefresh()
        }
        errorView.findViewById<CyroVoRoundButton>(R.id.rtv_refresh).setOnClickListener {
            hideStatusLayout()
            autoRefresh()
        }
        disconnectView.findViewById<CyroVoRoundButton>(R.id.rtv_refresh).setOnClickListener {
            hideStatusLayout()
            autoRefresh()
        }
        builder.setEmptyLayout(emptyView)
        // The _2 setters are the builder's own variants for these custom layouts.
        builder.setLoadErrorLayout_2(errorView)
        builder.setNetDisconnectLayout_2(disconnectView)

        return builder
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        // The router decides the banner, the publish button and, through the view model, which
        // feed is loaded, so it must be set before the first load.
        val router = arguments?.getInt("router").safe()
        viewModel.router = router
        viewModel.focusUserId = arguments?.getInt("focusUserId").safe()
        viewModel.socialCircleId = arguments?.getInt("socialCircleId").safe()
        // Routers 2, 3 and 5 never fetch a banner and hide its container; 0, 1, 4 and any other
        // value request it, and updateBannerInfo makes the container visible only once data
        // arrives.
        when (router) {
            2, 3, 5 -> {
                binding.linearBanner.gone()
            }

            else -> {
                viewModel.getBannerInfo()
            }
        }
        // Only router 0 shows the publish button; onClick still listens for it in every mode, but
        // a gone view cannot be tapped.
        if (router == 0) {
            binding.imgPublish.visible()
        } else {
            binding.imgPublish.gone()
        }
        binding.imgPublish.setOnClickListener(this)
    }

    override fun initData() {
        // Registration here is paired with the unregister in onDestroyView, so each view lifetime
        // registers exactly once.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Unregistering before the superclass tears down the view stops events from calling
        // hideStatusLayout or autoRefresh on a destroyed binding.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // Tied to viewLifecycleOwner so updates stop with the view and do not pile up when the
        // view is recreated.
        viewModel.bannerInfoMuLd.observe(viewLifecycleOwner) {
            updateBannerInfo(it)
        }
    }

    private fun updateBannerInfo(list: List<FindBannersListBean>) {
        binding.linearBanner.visible()
        binding.banner.addBannerLifecycleObserver(this)
        // The dot indicator is sized from the list, so a three-item banner draws three dots.
        binding.banner.bindingIndicator(binding.dotView, list.size)
        binding.banner.setAdapter(DynamicBannerAdapter(list.toMutableList()).apply {
            setOnBannerListener(object : CyroVoOnBannerListener<FindBannersListBean> {
                override fun onBannerClick(data: FindBannersListBean?, position: Int) {

                    // A null item is ignored; otherwise its storyId is resolved through
                    // enterStory.
                    data?.let {
                        enterStory(it.storyId)
                    }
                }
            })
        })
    }

    /**
     * Sends a hashed device identifier and the serial from KyUtils along with the fixed tag "8";
     * it is called after the publish screen has been launched.
     */
    private fun recordUserBehavior() {
        UserWorker.recordUserBehavior(
            KyUtils.md5(Settings.System.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)).safe(),
            KyUtils.getSn(requireContext()).safe(), "8"
        )
    }

    /**
     * The loading dialog is shown before the request and hidden on both success and failure, so it
     * cannot stay on screen; failures only show the server message as a toast.
     */
    private fun enterStory(storyId: Int) {
        lifecycleScope.netLaunch(before = {
            showLoadingDialog()
        }, async = {
            AppRepository.userGetStorySpeed(storyId)
        }, success = { data, _ ->
            hideLoadingDialog()
            if (!data?.list.isNullOrEmpty()) {
                // Only the first entry of a non-empty list is used; an empty or null list closes
                // the dialog and does nothing else.
                val serverFind = data!!.list!![0]
                StoryActivity.start(
                    requireContext(),
                    serverFind.lastChapterSeqId.safe(),
                    serverFind.lastChapterNodeId.safe(),
                    serverFind.storyId.safe(),
                    serverFind.name.safe(),
                    serverFind.chapterSeq.safe()
                )
            }
        }, fail = { _, msg ->
            hideLoadingDialog()
            showToast(msg)
        })
    }

    /**
     * Views are matched by identity against the binding, so a listener added to any other view
     * would fall through silently.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.imgPublish -> {
                PublishDynamicActivity.start(requireContext())
                recordUserBehavior()
            }
        }
    }
}
