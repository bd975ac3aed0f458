/*
 * Shows the user's stories as a paged grid of UserStorieList items, three per row. The base list
 * fragment gets its recycler view, refresh layout, adapter, layout manager and spacing from the
 * overrides here, and the nested view model loads each page through AppRepository.getUserStories.
 * Every reload path goes through the same two calls: first hideStatusLayout, then autoRefresh.
 * These paths are the EventBus message with code 1002 and a tap on the empty, load-error or
 * disconnected view. The fragment registers on EventBus in initData and unregisters in
 * onDestroyView, so events are only handled between those two calls.
 */
package com.jalnotra.loveplatform.fragment

import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.google.gson.reflect.TypeToken
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoSpaceDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoGridLayoutManager
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundButton
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutManager
import com.jalnotra.lib_service.databinding.IncludeSusheDefaultRecyclerviewListBinding
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.fragment.SusheSimpleListFragment
import com.jalnotra.lib_service.model.UserStorieList
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.adapter.ScriptListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.lang.reflect.Type

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScriptListFragment :
    SusheSimpleListFragment<IncludeSusheDefaultRecyclerviewListBinding, ScriptListFragment.ScriptListViewModel, UserStorieList, ScriptListAdapter>() {
    /**
     * Runs on the main thread because the handler touches the status layout and the refresh view.
     * Any other event code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any>) {
        // Event code 1002 asks this list to reload
        if (eventMessage.code == 1002) {
            hideStatusLayout()
            autoRefresh()
        }
    }
    override fun bindingRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun bindingRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    override fun initAdapter(): ScriptListAdapter {
        return ScriptListAdapter(this)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // The span count of 3 puts three story cells in each row.
        return CyroVoGridLayoutManager(context, 3)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // The 12dp gap is converted to pixels for the device density. At a density of 3 it becomes
        // 36px.
        return CyroVoSpaceDecoration(SizeUtils.dp2px(12f))
    }

    /**
     * Inflates one view each for the empty, load-error and disconnected states and gives each a
     * tap handler that reloads the list. It then sets all three on the builder and returns that
     * same builder for the base class to finish.
     */
    override fun buildCustomStatusLayoutView(builder: StatusLayoutManager.Builder): StatusLayoutManager.Builder {
        // Inflating with a null parent gives views that have no parent layout params yet. The
        // status layout manager places them itself.
        val emptyView = LayoutInflater.from(requireContext())
            .inflate(R.layout.status_layout_load_empty_scroll, null)
        val loadErrorView = LayoutInflater.from(requireContext())
            .inflate(R.layout.status_layout_load_error_scroll, null)
        val netDisconnectView = LayoutInflater.from(requireContext())
            .inflate(R.layout.status_layout_disconnect_net_scroll, null)
        // On the empty view the whole linear_empty area is tappable. The other two views only
        // react to their rtv_refresh button.
        emptyView.findViewById<LinearLayout>(R.id.linear_empty)
            .setOnClickListener {
                hideStatusLayout()
                autoRefresh()
            }
        loadErrorView.findViewById<CyroVoRoundButton>(R.id.rtv_refresh)
            .setOnClickListener {
                hideStatusLayout()
                autoRefresh()

            }
        netDisconnectView.findViewById<CyroVoRoundButton>(R.id.rtv_refresh)
            .setOnClickListener {
                hideStatusLayout()
                autoRefresh()
            }
        builder.setEmptyLayout(emptyView)
        builder.setLoadErrorLayout_2(loadErrorView)
        builder.setNetDisconnectLayout_2(netDisconnectView)
        return builder
    }

    override fun initData() {
        // Registration happens here and is undone in onDestroyView, so the subscriber lives only
        // as long as the view.
        EventBus.getDefault().register(this)
    }

    class ScriptListViewModel : SimpleListViewModel<UserStorieList>() {
        /**
         * The page number from the base class is passed straight to the repository, which returns
         * that page as a BaseResponse.
         */
        override suspend fun requestData(page: Int): BaseResponse<SimpleListModel<UserStorieList>> {
            return AppRepository.getUserStories(page)
        }

        /**
         * The anonymous TypeToken subclass keeps the full generic type List<UserStorieList>, which
         * a plain class reference would lose to erasure.
         */
        override fun getType(): Type {
            return object : TypeToken<List<UserStorieList>>() {}.type
        }

    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down, so no 1002 event can reach binding-backed
        // views that no longer exist.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
