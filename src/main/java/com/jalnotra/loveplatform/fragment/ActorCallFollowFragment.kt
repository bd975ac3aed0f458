/*
 * Shows one actor's avatar, name and heat value above a four-column grid of reward items that the
 * user can pick and send to that actor. initData starts two view-model requests. Their results
 * come back through the two LiveData observers: one fills the header, the other fills the adapter.
 * Tapping an item's background changes its liaoYiXia flag. Tapping its tv_shopping view sends
 * performerReward for that item.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoGridLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.fragment.SusheBaseFragment
import com.jalnotra.lib_service.model.PerformerHotList
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.adapter.ActorCallFollowAdapter
import com.jalnotra.loveplatform.databinding.FragmentActorCallFollowBinding
import com.jalnotra.loveplatform.viewmodel.ActorCallFollowViewModel

class ActorCallFollowFragment() : SusheBaseFragment<FragmentActorCallFollowBinding, ActorCallFollowViewModel>() {
    // Kept in the arguments, so that the system can make this again after a restart.
    constructor(actorId: Int) : this() {
        arguments = Bundle().apply { putInt("actorId", actorId) }
    }
    /**
     * Read from the arguments on each access. requireArguments throws if the fragment was built
     * without arguments, and getInt returns 0 if the key is missing.
     */
    private val actorId get() = requireArguments().getInt("actorId")

    /**
     * Lazy, so the adapter and its click listener are created once, the first time initView or an
     * observer touches it.
     */
    private val adapter by lazy {
        ActorCallFollowAdapter().apply {
            setOnItemChildClickListener { _, view, position ->
                val item = getItem(position)
                when (view.id) {
                    R.id.view_bg -> {
                        // Only one item can be selected at a time; tapping the selected one clears it
                        if (item.liaoYiXia) {
                            // Only this row changes, so only this row is redrawn.
                            item.liaoYiXia = false
                            notifyItemChanged(position)
                        } else {
                            data.forEach {
                                it.liaoYiXia = false
                            }
                            item.liaoYiXia = true
                            // The row that was selected before can be anywhere in the list, so
                            // every row is redrawn.
                            notifyDataSetChanged()
                        }
                    }
                    R.id.tv_shopping -> {
                        // Sends the tapped row's item whether or not that row has liaoYiXia set.
                        viewModel.performerReward(
                            actorId,
                            item.name,
                            item.rewardId,
                            item.propConfigId,
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the load-error state retries. A retry reloads the reward list but not the actor header.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        if (status == StatusLayoutType.STATUS_LOAD_ERROR) {
            hideStatusLayout()
            viewModel.rewardList()
        }
    }

    /**
     * Gives the recycler view's id as the view the status layouts are placed over.
     */
    override fun getCoverStatusLayoutResId(): Int {
        return R.id.recyclerView
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            // SizeUtils.dp2px turns 10dp into pixels for the current screen density before it is
            // used as grid spacing.
            layoutManager = CyroVoGridLayoutManager(requireContext(), 4)
            addItemDecoration(CyroVoSpaceDecoration(SizeUtils.dp2px(10f)))
            adapter = this@ActorCallFollowFragment.adapter
        }
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // Observing with viewLifecycleOwner ties each observer to the current view. If the view is
        // recreated, the observers are registered again for the new view.
        viewModel.updateListMuLd.observe(viewLifecycleOwner) {
            adapter.setList(it)
        }
        viewModel.updateInfoMuLd.observe(viewLifecycleOwner) {
            updateInfo(it)
        }
    }

    override fun initData() {
        viewModel.actorData(actorId)
        viewModel.rewardList()
    }

    private fun updateInfo(data: PerformerHotList) {
        binding.ivActorMain.load(requireContext(), data.avatar)
        binding.tvActorTitle.text = data.realName.safe()
        binding.tvActorHot.text = "热度值:${data.totalHot}"
    }
}
