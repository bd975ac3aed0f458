/*
 * Connects a SimpleListViewModel to the paged list: pages are fetched through
 * viewModel.getData(page), and the view model's LiveData signals for data, completion, empty,
 * error and no-more are observed and routed to the list methods. Empty and error signals are
 * handled differently for a refresh than for a later page.
 */
package com.cyrovo.lib_core.activity

import android.view.View
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrovo.lib_core.listener.SimpleListContract
import com.cyrovo.lib_core.viewmodel.SimpleListViewModel
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import androidx.viewbinding.ViewBinding

abstract class SimpleListActivity<VB: ViewBinding, VM : SimpleListViewModel<T>, T, A : BaseQuickAdapter<T, *>>
    : BaseListActivity<VB, VM, T, A>(), SimpleListContract.SimpleListView<T> {

    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        hideStatusLayout()
        autoRefresh()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        viewModel.loadCompleteMuLd.observe(this, Observer { loadComplete() })
        viewModel.showErrorMuLd.observe(this, Observer { showError() })
        viewModel.showEmptyMuLd.observe(this, Observer { showEmpty() })
        viewModel.showNoMoreMuLd.observe(this, Observer { showNoMore() })
        viewModel.pushDataMuLd.observe(this, Observer {
            pushData(it)
        })

    }


    /**
     * The loading layout appears only when the adapter holds no rows.
     */
    override fun initLazyData() {
        doRefresh()
        if (adapter.data.isNullOrEmpty())
            showLoadingLayout()
    }


    override fun doHttpRequest(page: Int) {
        viewModel.getData(page)
    }

    override fun pushData(list: List<T>) {
        setAdapterData(list)
    }

    override fun showEmpty() {
        // An empty refresh clears the list and shows the empty layout; an empty later page means
        // the data is exhausted.
        if (isRefresh()) {//刷新时没有数据
            setNewData(null)
            showEmptyLayout()
        } else {//说明数据全部加载完了
            showNoMore()
        }
    }

    override fun showError() {
        if (isRefresh()) {//刷新失败
            // A failed refresh shows the error layout only over an empty list; if rows are present
            // they stay and the footer ends.
            if (adapter.data.size == 0) {//列表中没有数据
                setNewData(null)
                showLoadErrorLayout()
            } else {
                showNoMore()
            }
        } else {
            loadMoreFail()
        }
    }

    override fun showNoMore() {
        loadComplete()
        loadMoreEnd()
    }
}
