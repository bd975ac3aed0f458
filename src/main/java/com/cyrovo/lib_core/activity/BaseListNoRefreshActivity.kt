/*
 * Drives a RecyclerView list with paged load-more but no pull-to-refresh, using a
 * BaseQuickAdapter's loadMoreModule. initView attaches the layout manager, optional decoration and
 * adapter, resets page to startPage() and installs the load-more listener. Each request goes
 * through getHttpRequest into both doHttpRequest hooks, and subclasses report back through
 * setAdapterData and the loadComplete, loadMoreFail and loadMoreEnd calls. The page counter,
 * isFirstRequest and isLoadMoreFail together decide which page a load-more asks for.
 */
package com.cyrovo.lib_core.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrovo.lib_core.viewmodel.BaseViewModel
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager

abstract class BaseListNoRefreshActivity<VB: ViewBinding, VM : BaseViewModel, T, A : BaseQuickAdapter<T, *>>
    : BaseActivity<VB, VM>() {

    abstract fun bindingRecyclerView(): RecyclerView;
    abstract fun initAdapter(): A
    /**
     * Built by initAdapter() on first access, so initAdapter must not read adapter itself; every
     * later read reuses that instance.
     */
    val adapter: A by lazy(fun(): A { return initAdapter() })

    /**
     * 是否是第一次请求
     */
    private var isFirstRequest = true

    /**
     * 加载更多是否失败
     */
    private var isLoadMoreFail  = false

    /**
     * 加载更多标记
     */
    private var page = 1

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        initRecyclerview()
        initRefreshLayout()
    }

    private var layoutManager: RecyclerView.LayoutManager? = null


    /**
     * 自定义自己的RecyclerView的LayoutManager
     */
    open fun getLayoutManager(): RecyclerView.LayoutManager {
        // Cached so repeated calls return one manager instead of a new one each time.
        if (layoutManager == null) {
            layoutManager = CyroVoLinearLayoutManager(this)
        }
        return layoutManager!!
    }

    /**
     * 自定义自己的RecyclerView的 ItemDecoration
     */
    open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * 返回RecyclerView
     */
    open fun getRecyclerView(): RecyclerView {
        return bindingRecyclerView()
    }

    private fun initRecyclerview() {
        bindingRecyclerView().layoutManager = getLayoutManager()
        getItemDecoration()?.let {
            bindingRecyclerView().addItemDecoration(it)
        }
        bindingRecyclerView().adapter = adapter
    }

    private fun initRefreshLayout() {
        // Load-more starts enabled here; doRefresh turns it off until a loadComplete call turns it
        // back on.
        page = startPage()
        setEnableLoadMore(true)
        setLoadLoadMoreListener()
    }

    open fun autoRefresh() {
        doRefresh()
    }

    open fun enableLoadMoreWhenContentNotFull() = true

    open fun enabledUsedRefresh() = true

    open fun isFirstRequest(isFirstRequest: Boolean) {
        this.isFirstRequest = isFirstRequest
    }

    open fun enabledUsedLoadMore() = true

    open fun startPage():Int = 1

    open fun setCurPage(page: Int) {
        this.page = page
    }

    open fun doHttpRequest(page: Int) {
        //子类重写
    }

    open fun doHttpRequest(isRefresh: Boolean) {
        //子类重写
    }

    /**
     * Refresh is inferred from the page: with startPage() 1, page 1 counts as a refresh and page 2
     * onward as a load-more.
     */
    open fun isRefresh(): Boolean {
        return isFirstPage()
    }

    open fun isFirstPage(): Boolean {
        return getPage() == startPage()
    }

    open fun getPage(): Int {
        return page
    }

    open fun goneLoadMoreView(): Boolean {
        return false
    }

    open fun setAdapterData(list: List<T>) {
        // The page is read when data arrives: the first page replaces the list and sets whether
        // load-more may fire when rows don't fill the screen; later pages are appended.
        if (isFirstPage()) {
            setListData(list)
            doDisableLoadMoreIfNotFullPage()
        } else {
            addData(list)
        }
    }

    /**
     * 设置全新一组数据的方法
     */
    open fun setNewData(list: MutableList<T>?) {
        adapter.setNewInstance(list)
    }

    /**
     * 设置整体数据的方法
     */
    open fun setListData(list: List<T>?) {
        adapter.setList(list)
    }

    /**
     * 添加新的一组数据的方法
     */
    open fun addData(list: Collection<T>) {
        adapter.addData(list)
    }

    /**
     * 显示加载更多失败
     */
    open fun loadMoreFail() {
        // The flag makes the next load-more repeat the same page instead of advancing.
        isLoadMoreFail = true
        adapter.loadMoreModule.loadMoreFail()
    }

    /**
     * 显示没有加载更多
     */
    open fun loadMoreEnd() {
        loadMoreEnd(goneLoadMoreView())
    }

    /**
     * 显示没有加载更多
     * 是否隐藏FooterView
     */
    open fun loadMoreEnd(isGone: Boolean) {
        isLoadMoreFail = false
        adapter.loadMoreModule.loadMoreEnd(isGone)
    }

    /**
     * 加载数据完成
     */
    open fun loadComplete() {
        isLoadMoreFail = false
        // The footer is completed only for pages after startPage(); in both cases load-more is
        // switched back on, undoing the disable in doRefresh.
        if (!isRefresh()) {
            loadMoreComplete()
        }

        enabledRefreshOrLoadMore(true)
    }

    /**
     * 设置刷新和加载更多数据状态
     */
    private fun enabledRefreshOrLoadMore(openRefreshOrLoadMore: Boolean) {
        setEnableLoadMore(openRefreshOrLoadMore)
    }

    /**
     * 加载数据是否完成
     *
     * @param hasMoreData true：还有更多数据，false: 没有更多数据
     */
    open fun loadComplete(hasMoreData: Boolean) {
        isLoadMoreFail = false
        if (!isRefresh()) {
            loadMoreComplete()
        }

        // With no more data the footer shows its end state, hidden or not according to
        // goneLoadMoreView().
        if (hasMoreData) {
            enabledRefreshOrLoadMore(true)
        } else {
            loadMoreEnd()
        }
    }

    /**
     * 显示加载更多完成
     */
    private fun loadMoreComplete() {
        adapter.loadMoreModule.loadMoreComplete()
    }

    /**
     * 当前页面没有填满整个屏幕时是否仍允许加载更多
     */
    private fun doDisableLoadMoreIfNotFullPage() {
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = enableLoadMoreWhenContentNotFull()
    }

    /**
     * 设置是否可以加载更多
     */
    private fun setEnableLoadMore(enabled: Boolean) {
        // If enabledUsedLoadMore() is false, load-more stays off whatever enabled is.
        adapter.loadMoreModule.isEnableLoadMore = enabledUsedLoadMore() && enabled
    }

    private fun setLoadLoadMoreListener() {
        if (enabledUsedLoadMore()) {
            adapter.loadMoreModule.setOnLoadMoreListener() {
                // Skips the request when the callback fires after the view is destroyed.
                if (isViewDestroyed()) return@setOnLoadMoreListener
                doLoadMoreData()
            }
        }
    }


    /**
     * 重新请求刷新数据
     */
    private fun doRefresh() {
        // The loading layout is shown only while the adapter is empty, so refreshing over existing
        // rows keeps them visible.
        if (adapter.itemCount <= 0) {
            showLoadingLayout()
        }
        page = startPage()
        getHttpRequest(page)
        setEnableLoadMore(false)
    }

    /**
     * 加载下一页
     */
    private fun doLoadMoreData() {
        // With startPage() 1: after page 1 loads, a load-more asks for page 2; if page 2 failed,
        // the next load-more asks for 2 again. Before any request has gone out, isFirstRequest
        // keeps the current page.
        if (!isLoadMoreFail && !isFirstRequest) {//==》没有失败再加1
            getHttpRequest(++page)
        } else {//失败还是第page页
            getHttpRequest(page)
        }
    }

    private fun getHttpRequest(page: Int) {//不重置数据
        // Both overloads run every time, so a subclass may override either the page-based or the
        // refresh-based hook; isRefresh() uses the page just set.
        isFirstRequest = false
        doHttpRequest(page)
        doHttpRequest(isRefresh())
    }
}
