/*
 * Follows the same paged flow as the refreshable list, but is built on BaseListNoRefreshFragment.
 * viewModel.getData receives each page number. The LiveData answers are observed with
 * viewLifecycleOwner, so they stop arriving once the view's lifecycle ends. The first load and
 * every retry from a status layout go through autoRefresh().
 */
package com.cyrovo.lib_core.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrovo.lib_core.listener.SimpleListContract
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType

/**
 * 简单分页列表Fragment（无下拉刷新，只有加载更多）：数据由 SimpleListViewModel 请求并回推
 */
abstract class SimpleListNoRefreshFragment<VB : ViewBinding, VM : SimpleListViewModel<T>, T, A : BaseQuickAdapter<T, *>>
    : BaseListNoRefreshFragment<VB, VM, T, A>(), SimpleListContract.SimpleListView<T> {

    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        hideStatusLayout()
        autoRefresh()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        viewModel.loadCompleteMuLd.observe(viewLifecycleOwner, Observer { loadComplete() })
        viewModel.showErrorMuLd.observe(viewLifecycleOwner, Observer { showError() })
        viewModel.showEmptyMuLd.observe(viewLifecycleOwner, Observer { showEmpty() })
        viewModel.showNoMoreMuLd.observe(viewLifecycleOwner, Observer { showNoMore() })
        viewModel.pushDataMuLd.observe(viewLifecycleOwner, Observer {
            pushData(it)
        })
    }

    /**
     * 没有下拉刷新，直接从第一页重新请求（列表为空时会显示加载布局）
     */
    override fun initLazyData() {
        autoRefresh()
    }

    override fun doHttpRequest(page: Int) {
        viewModel.getData(page)
    }

    override fun pushData(list: List<T>) {
        setAdapterData(list)
    }

    override fun showEmpty() {
        if (isRefresh()) {//刷新时没有数据
            // setNewData(null) drops rows kept from an earlier load before the empty layout covers
            // the list.
            setNewData(null)
            showEmptyLayout()
        } else {//说明数据全部加载完了
            showNoMore()
        }
    }

    override fun showError() {
        if (isRefresh()) {//刷新失败
            // Rows already on screen survive a failed first-page load, and load-more is closed
            // instead of showing the error layout.
            if (adapter.data.size == 0) {//列表中没有数据
                setNewData(null)
                showLoadErrorLayout()
            } else {
                showNoMore()
            }
        } else {
            // A failure on a later page goes to loadMoreFail() and leaves the current rows in
            // place.
            loadMoreFail()
        }
    }

    override fun showNoMore() {
        // Finishes the round through loadComplete() before ending load-more, so the ended state is
        // the last one applied.
        loadComplete()
        loadMoreEnd()
    }
}
