/*
 * Shows rewards for one performer as a paged list without pull-to-refresh. The actor id is kept in
 * the fragment arguments. initData copies it into the nested view model, and requestData sends it
 * with each page number to AppRepository.findRewardByPerformerId. The copy must happen before the
 * first request, or the request goes out with the default of 0.
 */
package com.jalnotra.loveplatform.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.cyrovo.lib_core.databinding.IncludeDefaultNoRefreshRecyclerviewListBinding
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel
import com.jalnotra.lib_service.fragment.SusheSimpleListNoRefreshFragment
import com.jalnotra.lib_service.model.FindRewardByPerformerIdList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.adapter.UserCallActorHistoryAdapter

import java.lang.reflect.Type

class UserCallActorHistoryFragment() : SusheSimpleListNoRefreshFragment<IncludeDefaultNoRefreshRecyclerviewListBinding, UserCallActorHistoryFragment.UserCallActorHistoryViewModel, FindRewardByPerformerIdList, UserCallActorHistoryAdapter>() {
    // Kept in the arguments, so that the system can make this again after a restart.
    constructor(actorId: Int) : this() {
        arguments = Bundle().apply { putInt("actorId", actorId) }
    }
    /**
     * Read from the arguments on each access. It throws if no arguments were set and gives 0 if
     * the key is absent.
     */
    private val actorId get() = requireArguments().getInt("actorId")
    override fun enabledImmersion(): Boolean {
        return false
    }

    override fun bindingRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun initAdapter(): UserCallActorHistoryAdapter {
        return UserCallActorHistoryAdapter()
    }

    override fun initData() {
        // Hands the id to the view model, because requestData runs there and cannot read this
        // fragment's arguments.
        viewModel.actorId = actorId
    }

    class UserCallActorHistoryViewModel : SimpleListViewModel<FindRewardByPerformerIdList>() {
        /**
         * Starts at 0 and stays 0 until initData assigns the real id.
         */
        var actorId = 0
        override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<FindRewardByPerformerIdList>> {
            // Sends both the page and the current actorId with every page request.
            return AppRepository.findRewardByPerformerId(page, actorId)
        }

        override fun getType(): Type {
            // The anonymous TypeToken subclass keeps the element type of the list despite generic
            // erasure.
            return object : TypeToken<List<FindRewardByPerformerIdList>>() {}.type
        }
    }
}
