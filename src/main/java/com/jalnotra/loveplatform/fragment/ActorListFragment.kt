/*
 * Shows a paged, pull-to-refresh list of FindPerformerRewardByUserIdList records. The base
 * fragment gets the recycler view, refresh layout and adapter from the overrides here. The nested
 * view model loads each page from AppRepository.getActorList and supplies the element type for the
 * list. The empty, error and disconnected views are replaced with custom layouts. Each of their
 * tap targets hides the status view and starts autoRefresh.
 */
package com.jalnotra.loveplatform.fragment

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundButton
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutManager
import com.jalnotra.lib_service.databinding.IncludeSusheDefaultRecyclerviewListBinding
import com.jalnotra.lib_service.fragment.SusheSimpleListFragment
import com.jalnotra.lib_service.model.FindPerformerRewardByUserIdList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.adapter.ActorListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.reflect.Type

class ActorListFragment :
    SusheSimpleListFragment<IncludeSusheDefaultRecyclerviewListBinding, ActorListFragment.ActorListViewModel, FindPerformerRewardByUserIdList, ActorListAdapter>() {

    override fun bindingRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun bindingRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    override fun buildCustomStatusLayoutView(builder: StatusLayoutManager.Builder): StatusLayoutManager.Builder {
        // Inflating with a null parent means the layouts' root layout parameters are not applied.
        // The builder places the views.
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.status_layout_load_empty_scroll, null)
        val errorView = LayoutInflater.from(requireContext()).inflate(R.layout.status_layout_load_error_scroll, null)
        val netView = LayoutInflater.from(requireContext()).inflate(R.layout.status_layout_disconnect_net_scroll, null)

        // All three handlers do the same thing. They hide the status view first so that the
        // refresh indicator and reloaded list can be seen.
        emptyView.findViewById<LinearLayout>(R.id.linear_empty).setOnClickListener {
            hideStatusLayout()
            autoRefresh()
        }

        errorView.findViewById<CyroVoRoundButton>(R.id.rtv_refresh).setOnClickListener {
            hideStatusLayout()
            autoRefresh()
        }

        netView.findViewById<CyroVoRoundButton>(R.id.rtv_refresh).setOnClickListener {
            hideStatusLayout()
            autoRefresh()
        }

        // The error and disconnect views are set through the builder's _2 setters, and the empty
        // view through setEmptyLayout.
        builder.setEmptyLayout(emptyView)
        builder.setLoadErrorLayout_2(errorView)
        builder.setNetDisconnectLayout_2(netView)

        return builder
    }

    override fun initAdapter(): ActorListAdapter {
        return ActorListAdapter()
    }

    class ActorListViewModel : SimpleListViewModel<FindPerformerRewardByUserIdList>() {

        /**
         * The page number is passed to the repository unchanged.
         */
        override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<FindPerformerRewardByUserIdList>> {
            return AppRepository.getActorList(page)
        }

        /**
         * An anonymous TypeToken subclass keeps the generic List element type at runtime, which a
         * plain List class reference would lose to erasure.
         */
        override fun getType(): Type {
            return object : TypeToken<List<FindPerformerRewardByUserIdList>>() {}.type
        }
    }
}
