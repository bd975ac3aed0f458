/*
 * Runs a paged list without pull-to-refresh: the adapter's load-more module fetches further pages,
 * and autoRefresh reloads from startPage, showing the loading layout when the adapter is empty.
 * Requests go through getHttpRequest, which calls both doHttpRequest overloads. The subclass
 * answers with setAdapterData and then one of loadComplete, loadMoreEnd or loadMoreFail. Page,
 * isLoadMoreFail and isFirstRequest carry state between those calls and decide whether a load-more
 * repeats or advances the page.
 */
package com.cyrovo.lib_core.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrovo.lib_core.viewmodel.BaseViewModel
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager

/**
 * 无下拉刷新的列表Fragment，只使用 BRVAH 的加载更多
 */
abstract class BaseListNoRefreshFragment<VB : ViewBinding, VM : BaseViewModel, T, A : BaseQuickAdapter<T, *>> :
    BaseFragment<VB, VM>() {

    val adapter: A by lazy { initAdapter() }
    abstract fun initAdapter(): A

    /**
     * 绑定 RecyclerView
     */
    abstract fun bindingRecyclerView(): RecyclerView

    /**
     * recyclerView 的 LayoutManager
     */
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * recyclerView 的 LayoutManager
     */
    open fun getLayoutManager(): RecyclerView.LayoutManager {
        if (layoutManager == null) {
            // requireContext throws IllegalStateException if this runs before the fragment is
            // attached; the manager is cached afterwards.
            layoutManager = CyroVoLinearLayoutManager(requireContext())
        }
        return layoutManager!!
    }

    open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    open fun getRecyclerView() = bindingRecyclerView()

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        initRecyclerview()
        initRefreshLayout()
    }

    private fun initRecyclerview() {
        bindingRecyclerView().setLayoutManager(getLayoutManager())
        getItemDecoration()?.let {
            bindingRecyclerView().addItemDecoration(it)
        }
        bindingRecyclerView().adapter = adapter
    }

    private fun initRefreshLayout() {
        // Only resets paging and issues no request, so the first load comes from autoRefresh or
        // the load-more listener.
        page = startPage()
        setEnableLoadMore(true)
        setLoadLoadMoreListener()
    }

    open fun autoRefresh() {
        // Reloads directly, because there is no refresh widget; the page resets to startPage and
        // load-more stays off until loadComplete.
        doRefresh()
    }
    open fun enableLoadMoreWhenContentNotFull() = true
    open fun startPage(): Int {
        return 1
    }

    private var page = 1

    open fun getPage(): Int = page

    open fun setCurPage(page: Int) {
        this.page = page
    }

    open fun doHttpRequest(page: Int) {}

    open fun doHttpRequest(isRefresh: Boolean) {}

    open fun enabledUsedRefresh(): Boolean {
        return true
    }

    open fun enabledUsedLoadMore(): Boolean {
        return true
    }

    private var isLoadMoreFail = false

    open fun isRefresh() = isFirstPage()

    open fun isFirstPage() = getPage() == startPage()

    open fun setAdapterData(list: List<T>) {
        if (isFirstPage()) {
            setListData(list)
            doDisableLoadMoreIfNotFullPage()
        } else {
            addData(list)
        }
    }

    open fun setNewData(list: MutableList<T>?) {
        adapter.setNewInstance(list)
    }

    open fun setListData(list: List<T>?) {
        adapter.setList(list)
    }

    open fun addData(list: Collection<T>) {
        adapter.addData(list)
    }

    open fun loadMoreFail() {
        isLoadMoreFail = true
        adapter.loadMoreModule.loadMoreFail()
    }

    open fun loadMoreEnd() {
        loadMoreEnd(false)
    }

    open fun loadMoreEnd(isGone: Boolean) {
        isLoadMoreFail = false
        adapter.loadMoreModule.loadMoreEnd(isGone)
    }

    open fun loadComplete() {
        isLoadMoreFail = false
        // Only a load-more response has an indicator to finish; either way, load-more is
        // re-enabled afterwards.
        if (!isRefresh()) {
            loadMoreComplete()
        }
        enabledRefreshOrLoadMore(true)
    }

    /**
     * 是否开启加载更多功能
     */
    private fun enabledRefreshOrLoadMore(openRefreshOrLoadMore: Boolean) {
        setEnableLoadMore(openRefreshOrLoadMore)
    }

    /**
     * 加载数据完毕
     * @param hasMoreData 是否有更多的数据
     */
    open fun loadComplete(hasMoreData: Boolean) {
        isLoadMoreFail = false
        if (!isRefresh()) {
            loadMoreComplete()
        }
        if (hasMoreData) {
            enabledRefreshOrLoadMore(true)
        } else {
            // With no more data, the module goes into its end state instead of being re-enabled.
            loadMoreEnd()
        }
    }

    private fun loadMoreComplete() {
        adapter.loadMoreModule.loadMoreComplete()
    }

    private fun doDisableLoadMoreIfNotFullPage() {
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage =
            enableLoadMoreWhenContentNotFull()
    }

    //========================================================================================================

    private var isFirstRequest = true

    private fun setEnableLoadMore(enabled: Boolean) {
        // Load-more is on only while both enabledUsedLoadMore and the requested state are true.
        adapter.loadMoreModule.isEnableLoadMore = (enabledUsedLoadMore() && enabled)
    }

    private fun setLoadLoadMoreListener() {
        if (enabledUsedLoadMore())
            adapter.loadMoreModule.setOnLoadMoreListener {
                if (isViewDestroyed()) return@setOnLoadMoreListener
                doLoadMoreData()
            }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private fun doRefresh() {
        //添加展示开启页面加载图
        if (adapter.itemCount<=0){
            // Only an empty adapter gets the full-page loading layout, so reloading a filled list
            // keeps its items visible.
            showLoadingLayout()
        }
        page = startPage()
        getHttpRequest(page)
        //由于刷新，加载更多 不会同时进行，这里只需要控制刷新时，所以暂时关闭加载更多操作
        setEnableLoadMore(false)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private fun doLoadMoreData() {
        // The page advances only after a page has loaded; if page 3 fails, the retry asks for page
        // 3 again.
        if (isLoadMoreFail || isFirstRequest) {
        } else {
            page++
        }
        // Load-more here switches nothing else off while the request runs.
        getHttpRequest(page)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private fun getHttpRequest(page: Int) {
        // Both overloads run for each request; the boolean is recomputed from page, so a request
        // for startPage reports true.
        isFirstRequest = false
        doHttpRequest(page)
        doHttpRequest(isRefresh())
    }

}
