/*
 * Builds a paged list screen: the RecyclerView gets its layout manager, optional decoration and
 * lazily built adapter, pull-to-refresh runs through the SmartRefreshLayout, and load-more runs
 * through the adapter's loadMoreModule. A refresh resets page to startPage() and a load-more
 * advances it, and both end in doHttpRequest, which subclasses override to fetch. The subclass
 * hands each result to setAdapterData, then closes the round with loadComplete, loadMoreEnd or
 * loadMoreFail. page, isLoadMoreFail and isFirstRequest carry state between these calls, and a
 * running action switches the other one off until loadComplete turns both back on.
 */
package com.cyrovo.lib_core.activity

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
 * 列表Activity：下拉刷新由 SmartRefreshLayout 负责，加载更多由 BRVAH 的 LoadMoreModule 负责
 */
abstract class BaseListActivity<VB : ViewBinding, VM : BaseViewModel, T, A : BaseQuickAdapter<T, *>> :
    BaseActivity<VB, VM>() {

    /**
     * Built by initAdapter() on first read and reused afterwards, so initAdapter runs once.
     */
    val adapter: A by lazy { initAdapter() }
    abstract fun initAdapter(): A
    /**
     * The setup code in this class calls bindingRecyclerView() and bindingRefreshLayout()
     * directly, so overriding these two getters does not change which views are wired.
     */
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
        // Created once and cached, so every call returns the same manager.
        if (layoutManager == null) {
            layoutManager = CyroVoLinearLayoutManager(this)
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
        bindingRecyclerView().layoutManager = getLayoutManager()
        getItemDecoration()?.let {
            bindingRecyclerView().addItemDecoration(it)
        }
        bindingRecyclerView().adapter = adapter
    }

    private fun initRefreshLayout() {
        // Set before the listeners exist, so the first request uses startPage() rather than the
        // field's initial 1.
        page = startPage()
        bindingRefreshLayout().setEnableScrollContentWhenLoaded(true)
        bindingRefreshLayout().setEnableLoadMoreWhenContentNotFull(enableLoadMoreWhenContentNotFull())
        setEnableRefresh(true)
        setEnableLoadMore(true)
        setRefreshListener()
        // The load-more listener is registered only if enabledUsedLoadMore() is true at this
        // point.
        setLoadLoadMoreListener()
    }

    open fun setListBackgroundColor(color: Int) {
        setListBackgroundColorInt(ContextCompat.getColor(this, color))
    }

    open fun setListBackgroundColorInt(color: Int) {
        bindingRefreshLayout().setBackgroundColor(color)
    }

    open fun enableLoadMoreWhenContentNotFull() = true

    /**
     * 触发下拉刷新动画，并经由刷新监听发起 doRefresh
     */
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
     * Set by loadMoreFail() and cleared by loadMoreEnd() and loadComplete(). While it is set,
     * doLoadMoreData() requests the same page again instead of the next one.
     */
    private var isLoadMoreFail = false

    open fun isRefresh() = isFirstPage()

    /**
     * Refresh and load-more are told apart by the page number alone. With startPage() 1, a request
     * for page 1 counts as a refresh and page 2 as a load-more. A load-more made before any
     * request stays on the start page, so it also counts as a refresh.
     */
    open fun isFirstPage() = getPage() == startPage()

    open fun setAdapterData(list: List<T>) {
        // 第一页替换整个列表，之后的页追加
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
     * Finishes whichever action the current page implies, then turns refresh and load-more back on
     * after the running request switched one of them off.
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
        // With no more data, refresh is turned back on, but load-more is closed with
        // loadMoreEnd(). That call shows the end state (isGone false) and clears isLoadMoreFail.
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
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage =
            enableLoadMoreWhenContentNotFull()
    }

    //========================================================================================================

    private var isFirstRequest = true

    private fun setEnableRefresh(enabled: Boolean) {
        // Refresh is enabled only when both the subclass switch enabledUsedRefresh() and the
        // caller's request allow it.
        bindingRefreshLayout().setEnableRefresh(enabledUsedRefresh() && enabled)
    }

    private fun setEnableLoadMore(enabled: Boolean) {
        // 加载更多只交给 BRVAH 的 LoadMoreModule，SmartRefreshLayout 自身的加载更多始终关闭
        bindingRefreshLayout().setEnableLoadMore(false)
        adapter.loadMoreModule.isEnableLoadMore = (enabledUsedLoadMore() && enabled)
    }

    private fun setRefreshListener() {
        bindingRefreshLayout().setOnRefreshListener {
            // When isViewDestroyed() reports true, the refresh event is dropped and no request
            // starts.
            if (isViewDestroyed()) return@setOnRefreshListener
            doRefresh()
        }
    }

    private fun setLoadLoadMoreListener() {
        if (enabledUsedLoadMore())
            adapter.loadMoreModule.setOnLoadMoreListener {
                if (isViewDestroyed()) return@setOnLoadMoreListener
                doLoadMoreData()
            }
    }

    protected fun doRefresh() {
        page = startPage()
        getHttpRequest(page)
        //由于刷新，加载更多 不会同时进行，这里只需要控制刷新时，所以暂时关闭加载更多操作
        setEnableLoadMore(false)
    }

    private fun doLoadMoreData() {
        // 加载更多失败后或还未请求过时不翻页，重试同一页
        if (!isLoadMoreFail && !isFirstRequest) {
            // Example: after page 1 loads, the next load-more requests page 2. If that fails,
            // isLoadMoreFail stays true and the following load-more requests page 2 again. Before
            // any request, the first load-more asks for the current page itself.
            page++
        }
        getHttpRequest(page)
        //由于刷新，加载更多 不会同时进行，这里只需要控制加载更多时，所以暂时关闭刷新操作
        setEnableRefresh(false)
    }

    private fun getHttpRequest(page: Int) {
        isFirstRequest = false
        doHttpRequest(page)
        // Both overloads are called in turn for the same round. A subclass overrides whichever one
        // it needs, and the other keeps its empty default.
        doHttpRequest(isRefresh())
    }

}
