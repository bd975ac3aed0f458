/*
 * Shows the reward ranking for one actor without pull-to-refresh. The first page's top three
 * entries fill a podium header and the remaining entries go to the list adapter. initData gives
 * the view model the actor id from the arguments. pushData receives each loaded page and decides
 * how it is split between the header and the list.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.listener.SimpleListContract
import com.jalnotra.lib_service.fragment.SusheSimpleListNoRefreshFragment
import com.jalnotra.lib_service.model.PerformerRewardTopListByUserList
import com.jalnotra.loveplatform.adapter.ActorRewardAdapter
import com.jalnotra.loveplatform.databinding.FragmentActorRewardBinding
import com.jalnotra.loveplatform.viewmodel.ActorRewardViewModel

class ActorRewardFragment() :
    SusheSimpleListNoRefreshFragment<FragmentActorRewardBinding, ActorRewardViewModel, PerformerRewardTopListByUserList, ActorRewardAdapter>(),
    SimpleListContract.SimpleListView<PerformerRewardTopListByUserList> {
    // Kept in the arguments, so that the system can make this again after a restart.
    constructor(actorId: Int) : this() {
        arguments = Bundle().apply { putInt("actorId", actorId) }
    }
    /**
     * Read from the arguments on each access, so it still works after the fragment is recreated
     * from its saved state.
     */
    private val actorId get() = requireArguments().getInt("actorId")

    override fun enabledImmersion(): Boolean {
        return false
    }

    override fun bindingRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun initAdapter(): ActorRewardAdapter {
        return ActorRewardAdapter()
    }

    override fun initData() {
        viewModel.actorId = actorId
    }

    override fun pushData(list: List<PerformerRewardTopListByUserList>) {
        // Copied to a mutable list so the header entries can be removed before the rest goes to
        // the adapter.
        val list = list.toMutableList()
        // Only the first page feeds the header. Later pages go to the adapter whole.
        if (isFirstPage()) {
            binding.clHeader.visible()
            binding.shapeAvatar1.load(requireContext(), list[0].avatar)
            binding.tvNameTop1.text = list[0].nickname.safe()
            binding.tvReward1.text = "应援值：${list[0].reward}"

            // Slots two and three are filled only when those entries exist; otherwise they are
            // hidden.
            listOf(binding.imgTop2, binding.shapeAvatar2, binding.tvNameTop2, binding.tvReward2).forEach { it.isVisible = list.size > 1 }
            // Hides a slot when its entry is missing. If a later first page is longer, the same
            // lines show the slot again.
            listOf(binding.imgTop3, binding.shapeAvatar3, binding.tvNameTop3, binding.tvReward3).forEach { it.isVisible = list.size > 2 }
            if (list.size > 1) {
                binding.shapeAvatar2.load(requireContext(), list[1].avatar)
                binding.tvNameTop2.text = list[1].nickname.safe()
                binding.tvReward2.text = "应援值：${list[1].reward}"
            }
            if (list.size > 2) {
                binding.shapeAvatar3.load(requireContext(), list[2].avatar)
                binding.tvNameTop3.text = list[2].nickname.safe()
                binding.tvReward3.text = "应援值：${list[2].reward}"
            }

            // The top three are shown in the header, so they are dropped from the list
            when {
                list.size == 1 -> {
                    list.removeAt(0)
                }
                list.size == 2 -> {
                    list.removeAt(0)
                    list.removeAt(0)
                }
                list.size >= 3 -> {
                    list.removeAt(0)
                    list.removeAt(0)
                    list.removeAt(0)
                }
            }
        }
        // Called for every page, including a first page left empty after the header entries were
        // removed.
        setAdapterData(list)
    }
}
