/*
 * Drives a paged list in which SmartRefreshLayout handles pull-to-refresh and the adapter's
 * load-more module handles paging, while subclasses supply the views, the adapter and the request.
 * initView attaches the RecyclerView first, then configures the refresh layout and registers both
 * listeners. Either gesture goes through getHttpRequest, and the subclass reports back through
 * setAdapterData and one of loadComplete, loadMoreEnd or loadMoreFail. The page counter,
 * isLoadMoreFail and isFirstRequest are shared by these calls and decide whether the next
 * load-more asks for a new page or repeats the last one.
 */
package com.cyrovo.lib_core.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrovo.lib_core.viewmodel.BaseViewModel
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 列表Fragment：下拉刷新由 SmartRefreshLayout 负责，加载更多由 BRVAH 的 LoadMoreModule 负责
 */
abstract class BaseListFragment<VB : ViewBinding, VM : BaseViewModel, T, A : BaseQuickAdapter<T, *>> :
    BaseFragment<VB, VM>() {

    /**
     * Created on first access, so initAdapter runs only once and every later access returns the
     * same instance.
     */
    val adapter: A by lazy { initAdapter() }
    abstract fun initAdapter(): A
    open fun getRecyclerView() = bindingRecyclerView()
    open fun getSmartRefreshLayout() = bindingRefreshLayout()

    /**
     * 绑定 RecyclerView
     */
    abstract fun bindingRecyclerView(): RecyclerView

    /**
     * 绑定 SmartRefreshLayout
     */
    abstract fun bindingRefreshLayout(): SmartRefreshLayout

    /**
     * recyclerView 的 LayoutManager
     */
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * recyclerView 的 LayoutManager
     */
    open fun getLayoutManager(): RecyclerView.LayoutManager {
        // Built once and cached, so overrides that call super get the same manager each time.
        if (layoutManager == null) {
            layoutManager = CyroVoLinearLayoutManager(context)
        }
        return layoutManager!!
    }

    open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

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
        // Resets paging before the listeners are registered, so the first request starts at
        // startPage.
        page = startPage()
        bindingRefreshLayout().setEnableScrollContentWhenLoaded(true)
        bindingRefreshLayout().setEnableLoadMoreWhenContentNotFull(enableLoadMoreWhenContentNotFull())
        setEnableRefresh(true)
        setEnableLoadMore(true)
        setRefreshListener()
        setLoadLoadMoreListener()
    }

    open fun setListBackgroundColor(color: Int) {
        setListBackgroundColorInt(ContextCompat.getColor(requireContext(), color))
    }

    open fun setListBackgroundColorInt(color: Int) {
        bindingRefreshLayout().setBackgroundColor(color)
    }

    open fun enableLoadMoreWhenContentNotFull() = true

    open fun autoRefresh() {
        bindingRefreshLayout().autoRefresh()
    }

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

    /**
     * Set by loadMoreFail and cleared by any completion or end; while it is true, the next
     * load-more repeats the same page instead of advancing.
     */
    private var isLoadMoreFail = false

    /**
     * A response counts as a refresh whenever the current page equals startPage, whichever gesture
     * triggered it.
     */
    open fun isRefresh() = isFirstPage()

    open fun isFirstPage() = getPage() == startPage()

    /**
     * The first page replaces the list and re-applies the not-full-page setting, and later pages
     * are appended; with startPage 1, page 1 calls setList and page 3 calls addData.
     */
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

    /**
     * Finishes whichever indicator matches the current page, then re-enables both gestures that
     * doRefresh or doLoadMoreData switched off.
     */
    open fun loadComplete() {
        isLoadMoreFail = false
        if (isRefresh()) {
            refreshComplete()
        } else {
            loadMoreComplete()
        }
        enabledRefreshOrLoadMore(true)
    }

    /**
     * 是否开启刷新、加载更多功能
     */
    private fun enabledRefreshOrLoadMore(openRefreshOrLoadMore: Boolean) {
        setEnableLoadMore(openRefreshOrLoadMore)
        setEnableRefresh(openRefreshOrLoadMore)
    }

    /**
     * 加载数据完毕
     * @param hasMoreData 是否有更多的数据
     */
    open fun loadComplete(hasMoreData: Boolean) {
        isLoadMoreFail = false
        if (isRefresh()) {
            refreshComplete()
        } else {
            loadMoreComplete()
        }
        // With no more data, refresh stays available but load-more goes into its end state instead
        // of being re-enabled.
        if (hasMoreData) {
            enabledRefreshOrLoadMore(true)
        } else {
            setEnableRefresh(true)
            loadMoreEnd()
        }
    }

    open fun refreshComplete() {
        bindingRefreshLayout().finishRefresh(true)
    }

    private fun loadMoreComplete() {
        adapter.loadMoreModule.loadMoreComplete()
    }

    private fun doDisableLoadMoreIfNotFullPage() {
        // The result is always written, so a false override switches the module's setting off.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage =
            enableLoadMoreWhenContentNotFull()
    }

    //========================================================================================================

    private var isFirstRequest = true

    private fun setEnableRefresh(enabled: Boolean) {
        // Both the subclass switch and the requested state must be true, so enabledUsedRefresh
        // returning false keeps refresh off even after loadComplete.
        bindingRefreshLayout().setEnableRefresh(enabledUsedRefresh() && enabled)
    }

    private fun setEnableLoadMore(enabled: Boolean) {
        // The layout's own load-more is always turned off, so paging comes only from the adapter's
        // load-more module.
        bindingRefreshLayout().setEnableLoadMore(false)
        adapter.loadMoreModule.isEnableLoadMore = (enabledUsedLoadMore() && enabled)
    }

    private fun setRefreshListener() {
        bindingRefreshLayout().setOnRefreshListener {
            if (isViewDestroyed()) return@setOnRefreshListener
            doRefresh()
        }
    }

    private fun setLoadLoadMoreListener() {
        // The listener is added only if enabledUsedLoadMore is true at init time.
        if (enabledUsedLoadMore())
            adapter.loadMoreModule.setOnLoadMoreListener {
                if (isViewDestroyed()) return@setOnLoadMoreListener
                doLoadMoreData()
            }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    protected fun doRefresh() {
        // Reset before the request so that isRefresh reports true inside doHttpRequest.
        page = startPage()
        getHttpRequest(page)
        //由于刷新，加载更多 不会同时进行，这里只需要控制刷新时，所以暂时关闭加载更多操作
        setEnableLoadMore(false)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private fun doLoadMoreData() {
        // The page advances only after a page has loaded; after a failure, or before any request,
        // the same page is asked for again. If page 2 fails, the retry asks for page 2, and after
        // it succeeds the next load-more asks for page 3.
        if (isLoadMoreFail || isFirstRequest) {
        } else {
            page++
        }
        getHttpRequest(page)
        //由于刷新，加载更多 不会同时进行，这里只需要控制加载更多时，所以暂时关闭刷新操作
        setEnableRefresh(false)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private fun getHttpRequest(page: Int) {
        isFirstRequest = false
        doHttpRequest(page)
        // Both overloads run for every request, so a subclass overrides whichever one it needs;
        // the boolean comes from page, so a load-more made while still on startPage is reported as
        // a refresh.
        doHttpRequest(isRefresh())
    }

}
