/*
 * A bottom-sheet dialog that shows a paged list, loaded through a caller-supplied Callback.
 * Overlay layouts (loading, empty, error, network disconnected) sit on the list or on a container
 * the callback chooses. Construction runs initConfig, which inflates the content layout, wires the
 * header views, builds the status layout, attaches the adapter with load-more, and starts the
 * first refresh. Each request goes through getData: it runs Callback.requestData in the lifecycle
 * scope, reparses the list with Gson, and passes the outcome to requestSuccess or requestFailed
 * only if it is still the latest request. The flags page, isLoadMoreFail and isFirstRequest decide
 * whether results replace or append rows and which status or footer is shown.
 */
package com.cyrovo.lib_core.dialog.list

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrovo.lib_core.constant.HttpCode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cyrovo.lib_core.R
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.listener.OnToolBarClickListener
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import com.cyrovo.lib_core.widget.CommonViewDelegate
import com.cyrovo.lib_core.widget.CyroVoToolBarView
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundLinearLayout
import com.cyrovo.lib_core.widget.statuslayout.OnStatusRetryClickListener
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import java.lang.reflect.Type

/**
 *  description：通用列表Dialog样式
 * 不支持 fragment dialog
 * 支持下拉加载和上拉加载
 */
open class SimpleListDialog<T, A : BaseQuickAdapter<T, *>>(context: Context, private val lifecycleScope: LifecycleCoroutineScope, private var callback: Callback<T, A>) : BottomSheetDialog(context, R.style.BottomSheetDialog), View.OnClickListener {

    /**
     * Looked up by R.id.recyclerView in the content layout; if the layout lacks that id, every
     * list setup call below is skipped by the safe calls.
     */
    protected var recyclerView: RecyclerView? = null
    /**
     * Built by callback.initAdapter() on first access. That first access happens in
     * initRecyclerview during construction, so the callback must be able to build the adapter that
     * early.
     */
    val adapter: A by lazy { callback.initAdapter() }

    private var tvTitle: AppCompatTextView? = null
    private var rlContent: CyroVoRoundLinearLayout? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var componentView: CommonViewDelegate? = null
    /**
     * Index of the last requested page. It is reset to startPage() on refresh, and isFirstPage
     * compares against it to choose between replacing and appending rows.
     */
    private var page = 0
    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again
     * instead of advancing; loadComplete and loadMoreEnd clear it.
     */
    private var isLoadMoreFail = false
    /**
     * Stays true until the first request is sent, so a load-more fired before that does not skip
     * past the start page.
     */
    private var isFirstRequest = true
    /**
     * Bumped once per request; result handlers drop any reply whose captured number is no longer
     * current. Example: a refresh takes seq 3, then a load-more takes seq 4; when seq 3 returns, 3
     * != 4, so it is ignored.
     */
    private var requestSeq = 0

    private var tvRight: AppCompatTextView? = null
    private var imgRight: AppCompatImageView? = null

    private var title: String = ""

    /**
     * Receives every header click from onClick. The default set in initToolbarClickListener
     * dismisses on the left image; assigning a new listener replaces that behaviour.
     */
    var toolbarClickListener: OnToolBarClickListener? = null

    init {
        initConfig()
    }

    private fun initConfig() {
        // Must run before every findViewById below, since they all search this layout.
        setContentView(callback.getContentLayoutId())
        recyclerView = findViewById(R.id.recyclerView)
        tvTitle = findViewById(R.id.tv_title)
        rlContent = findViewById(R.id.rl_content)
        val imgLeft = findViewById<AppCompatImageView>(R.id.img_left)
        tvTitle = findViewById(R.id.tv_title)
        tvRight = findViewById(R.id.tv_right)
        imgRight = findViewById(R.id.img_right)
        imgLeft?.setOnClickListener(this)
        tvTitle?.setOnClickListener(this)
        tvRight?.setOnClickListener(this)
        imgRight?.setOnClickListener(this)
        // Only visibility changes here; the left image keeps its click listener either way.
        if (callback.enabledDefaultBack()) {
            imgLeft?.visible()
        } else {
            imgLeft?.gone()
        }
        // The order matters: the status layout and the adapter with its load-more listener must
        // exist before autoRefresh shows the loading layout and sends the first request.
        initToolbarClickListener()
        initBaseCommonComponentView()
        initStatusLayoutCoverView()
        initRecyclerview()
        initRefreshLayout()
        // The first request starts as soon as the dialog is constructed, not when it is shown.
        autoRefresh()
    }

    /**
     * 初始化后退键点击监听
     */
    private fun initToolbarClickListener() {
        toolbarClickListener = object : OnToolBarClickListener {
            override fun onClickToolBarView(view: View, event: CyroVoToolBarView.ViewType) {
                when (event) {
                    // Only the left image has an action; taps on the title or right-hand views are
                    // ignored by this default.
                    CyroVoToolBarView.ViewType.LEFT_IMAGE -> dismiss()
                    else -> {}
                }
            }
        }
    }

    /**
     * 获取通用ui支持类
     */
    private fun initBaseCommonComponentView() {
        // The viewDelegate getter creates the same kind of object if this field is still null, so
        // either path yields one shared instance.
        componentView = CommonViewDelegate(context)
    }

    /**
     * 初始化状态布局覆盖区域
     */
    private fun initStatusLayoutCoverView() {
        // A value of 0 means the RecyclerView is the container. A non-zero id not present in the
        // content layout yields null, and the status layout is then not built at all.
        val containerView = if (callback.getCoverStatusLayoutResId() != 0) {
            findViewById<View>(callback.getCoverStatusLayoutResId())
        } else {
            // 默认使用 recycleview 作为状态布局容器
            findViewById<View>(R.id.recyclerView)
        }
        Log.d("status layout", "status layout cover container view $containerView")
        if (containerView != null) {
            buildStatusView(containerView)
        } else {
            Log.e("status layout", "status layout cover container view is null")
        }
    }

    /**
     * Wraps contentView in a status layout, swaps in any custom layouts from the callback,
     * installs the default retry handler if the builder has none, then builds.
     */
    private fun buildStatusView(contentView: View?) {
        viewDelegate.initStatusLayout(contentView)
        // Relies on initStatusLayout having filled in the builder.
        var builder = viewDelegate.statusLayoutManagerBuilder!!
        builder = buildCustomStatusLayoutView(builder)
        // 设置默认的状态布局点击监听器
        if (builder.onStatusRetryClickListener == null) {
            viewDelegate.setDefaultStatusListener(object : OnStatusRetryClickListener {
                override fun onClickRetry(
                    view: View, status: StatusLayoutType
                ) {
                    statusLayoutRetry(view, status)
                }
            })
        }
        viewDelegate.build(builder)
    }

    /**
     * Each of the empty, error and disconnect views is overridden only when its layout id is not
     * -1. The click target is the child with the callback's click id, or the whole inflated view
     * when that id is -1.
     */
    private fun buildCustomStatusLayoutView(builder: StatusLayoutManager.Builder): StatusLayoutManager.Builder {
        if (callback.getEmptyLayoutId() != -1) {
            var defaultEmptyView = LayoutInflater.from(context).inflate(callback.getEmptyLayoutId(), null)
            builder.setEmptyLayout(defaultEmptyView)
            if (callback.getEmptyClickViewId() != -1) {
                defaultEmptyView = defaultEmptyView.findViewById(callback.getEmptyClickViewId())
            }
            // A tap drops the overlay and reloads from the first page.
            defaultEmptyView.setOnClickListener {
                hideStatusLayout()
                autoRefresh()
            }
        }
        if (callback.getErrorLayoutId() != -1) {
            var defaultErrorView = LayoutInflater.from(context).inflate(callback.getErrorLayoutId(), null)
            builder.setLoadErrorLayout_2(defaultErrorView)
            if (callback.getErrorClickViewId() != -1) {
                defaultErrorView = defaultErrorView.findViewById(callback.getErrorClickViewId())
            }
            defaultErrorView.setOnClickListener {
                hideStatusLayout()
                autoRefresh()
            }
        }
        if (callback.getNetDisconnectLayoutId() != -1) {
            var defaultNetworkDisconnectView = LayoutInflater.from(context).inflate(callback.getNetDisconnectLayoutId(), null)
            builder.setNetDisconnectLayout_2(defaultNetworkDisconnectView)
            if (callback.getNetDisconnectClickViewId() != -1) {
                defaultNetworkDisconnectView = defaultNetworkDisconnectView.findViewById(callback.getNetDisconnectClickViewId())
            }
            defaultNetworkDisconnectView.setOnClickListener {
                hideStatusLayout()
                autoRefresh()
            }
        }
        return builder
    }

    /**
     * The view and status are ignored; every retry does the same full refresh.
     */
    private fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        hideStatusLayout()
        autoRefresh()
    }

    /**
     * 初始化
     */
    private fun initRecyclerview() {
        recyclerView?.layoutManager = getLayoutManager()
        getItemDecoration()?.let {
            recyclerView?.addItemDecoration(it)
        }
        recyclerView?.adapter = adapter
    }


    /**
     * Creates a single CyroVoLinearLayoutManager and reuses it on later calls.
     */
    private fun getLayoutManager(): RecyclerView.LayoutManager {
        if (layoutManager == null) {
            layoutManager = CyroVoLinearLayoutManager(context)
        }
        return layoutManager!!
    }

    private fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return callback.getItemDecoration()
    }

    private val viewDelegate: CommonViewDelegate
        get() {
            if (this.componentView == null) {
                this.componentView = CommonViewDelegate(context)
            }
            return this.componentView!!
        }

    /**
     * Must run after the adapter is attached; it fixes the start page and hooks the footer to
     * doLoadMoreData.
     */
    private fun initRefreshLayout() {
        page = startPage()
        setEnableLoadMore(true)
        adapter.loadMoreModule.setOnLoadMoreListener {
            doLoadMoreData()
        }
    }

    private fun setEnableLoadMore(enabled: Boolean) {
        adapter.loadMoreModule.isEnableLoadMore = enabled
    }


    /**
     * The loading overlay appears only when the list is empty, so a refresh over existing rows
     * keeps them visible. Load-more is switched off so the footer cannot fire while page is reset;
     * loadComplete switches it back on.
     */
    private fun doRefresh() {
        if (adapter.itemCount <= 0) {
            showLoadingLayout()
        }
        setEnableLoadMore(false)
        page = startPage()
        getHttpRequest(page)
    }

    /**
     * Example: page 0 has loaded, so load-more asks for page 1. If that fails, isLoadMoreFail is
     * true and the next load-more asks for page 1 again.
     */
    private fun doLoadMoreData() {
        if (!isLoadMoreFail && !this.isFirstRequest) {
            page += 1
        }
        getHttpRequest(page)
    }


    private fun getHttpRequest(page: Int) {
        // Cleared before sending, so later load-mores advance the page.
        this.isFirstRequest = false
        getData(page)
    }

    private fun getData(page: Int) {
        val seq = ++requestSeq
        // Only the first page is checked for connectivity; it shows the disconnect layout and
        // sends nothing.
        if (page == 0) {
            // 检查网络状态，第一页网络不可用时，直接显示断网布局
            if (!NetworkUtils.isConnected()) {
                showNetDisconnectLayout()
                return
            }
        }
        lifecycleScope.netLaunch(
            async = {
                val data = callback.requestData(page)
                val result = afterAsync(data)
                return@netLaunch result
            },
            success = { data, _ ->
                if (seq == requestSeq) requestSuccess(data)
            },
            fail = { _, msg ->
                if (seq == requestSeq) requestFailed(msg)
            })
    }

    private fun afterAsync(result: BaseResponse<SimpleListModel<T>>): BaseResponse<SimpleListModel<T>> {
        // Runs only for a success code with a non-empty list. The list is written to JSON and read
        // back with callback.getType(), so that Type must describe the whole list, not a single
        // element.
        if (result.code == HttpCode.SUCCESS && result.data?.list.isNullOrEmpty().not()) {
            // 手动解析 gson 为需要的 bean 对象
            result.data!!.list = GsonUtils.fromJson(GsonUtils.toJson(result.data?.list), callback.getType())
        }
        return result
    }


    /**
     * 处理请求返回数据
     *
     */

    private fun requestSuccess(data: SimpleListModel<T>?) {
        // loadComplete runs first so the footer is settled and load-more is re-enabled before rows
        // change.
        loadComplete()
        hideStatusLayout()
        // A non-empty list replaces rows on the first page and is appended on later pages; a null
        // or empty list goes to showEmpty.
        if (null != data && data.list.isNullOrEmpty().not()) {
            if (data.list != null) {
                setAdapterData(data.list!!)
            }
        } else {
            showEmpty()
        }
    }

    private fun requestFailed(msg: String?) {
        // The server message is shown as a toast before the overlay or footer is updated.
        loadComplete()
        hideStatusLayout()
        showToast(msg)
        showError()
    }

    /**
     * processing list data.
     * if not first page, [list] can not be null
     */
    private fun setAdapterData(list: List<T>) {
        // The first page replaces the whole list, so a refresh drops rows from earlier pages.
        if (isFirstPage) {
            setListData(list)
        } else {
            addData(list)
        }
    }

    private fun showEmpty() {
        // On the first page the rows are cleared and the empty overlay appears; on later pages an
        // empty reply just marks the end of the list.
        if (isRefresh) {
            setNewData(null)
            showEmptyLayout()
        } else {
            showNoMore()
        }
    }


    private fun showEmptyLayout() {
        viewDelegate.showEmptyLayout()
    }

    private fun showLoadingLayout() {
        viewDelegate.showLoadingLayout()
    }

    fun showLoadingDialog() {
        viewDelegate.showLoadingDialog()
    }

    fun hideLoadingDialog() {
        viewDelegate.hideLoadingDialog()
    }

    private fun showLoadErrorLayout() {
        viewDelegate.showLoadErrorLayout()
    }


    private fun showNetDisconnectLayout() {
        viewDelegate.showNetDisconnectLayout()
    }

    private fun hideStatusLayout() {
        viewDelegate.hideStatusLayout()
    }

    private fun showNoMore() {
        // Settles the footer, then marks the list as finished.
        loadComplete()
        loadMoreEnd()
    }

    private fun showError() {
        // On the first page with no rows, the error overlay is shown. If rows already exist, they
        // are kept and the list is marked finished. On later pages the footer shows a retryable
        // failure.
        if (isRefresh) {
            if (adapter.data.size == 0) {
                setNewData(null)
                showLoadErrorLayout()
            } else {
                showNoMore()
            }
        } else {
            loadMoreFail()
        }
    }

    /**
     * Displays "Loading failed".
     */
    private fun loadMoreFail() {
        // Read by doLoadMoreData so the retry asks for the same page.
        isLoadMoreFail = true
        adapter.loadMoreModule.loadMoreFail()
    }

    /**
     * In the case of request failure, you can automatically assemble a list of empty data sources
     * and present the default populated view
     */
    private fun setNewData(list: MutableList<T>?) {
        // Passing null empties the list before the empty or error overlay is shown.
        adapter.setNewInstance(list)
    }

    /**
     * Displays "No more data available".
     */
    private fun loadMoreEnd() {
        isLoadMoreFail = false
        // Clears the failure flag so later load-mores advance normally; false keeps the end footer
        // visible.
        adapter.loadMoreModule.loadMoreEnd(false)
    }

    /**
     * @param list data list.
     */
    private fun addData(list: Collection<T>) {
        // Appends after the current rows.
        adapter.addData(list)
    }

    /**
     * @param list data list.
     */
    private fun setListData(list: List<T>) {
        // Replaces every row.
        adapter.setList(list)
    }

    /**
     * request end , complete the small circle of refresh and drop-down
     */

    private fun loadComplete() {
        // Clearing the flag here lets a success reset it; requestFailed sets it again afterwards
        // through showError for later pages.
        isLoadMoreFail = false
        if (!isRefresh) {
            loadMoreComplete()
        }

        // Undoes the disable done by doRefresh.
        setEnableLoadMore(true)
    }

    /**
     * In the case of success, it will automatically complete the gradually displayed "Loading..." in the pull-down.
     * The user does not need to worry about it.
     */
    private fun loadMoreComplete() {
        adapter.loadMoreModule.loadMoreComplete()
    }

    /**
     * true:It's drop-down refresh,false : It's pull up loading more.
     *
     * @return
     */
    private val isRefresh get() = isFirstPage


    /**
     * page which to load sub data source
     * 开始加载的页数 默认为0啊
     *
     * @return StartIndex of page
     */
    private fun startPage(): Int {
        // Always 0, so page resets and isFirstPage both mean page 0; getData's connectivity check
        // compares with the literal 0.
        return 0
    }

    /**
     * @return Is the first page.
     */
    private val isFirstPage: Boolean get() = page == startPage()

    /**
     * Public entry for a full reload from the first page, also used by every retry click.
     */
    fun autoRefresh() {
        doRefresh()
    }

    fun setDialogTitle(title: String?) {
        // Null becomes empty text, and the title view is shown either way.
        this.title = title ?: ""
        tvTitle?.text = title ?: ""
        tvTitle?.visibility = View.VISIBLE
    }

    protected fun setDialogRightText(text: String?) {
        // Null becomes empty text, and the view is made visible either way.
        tvRight?.text = text ?: ""
        tvRight?.visibility = View.VISIBLE
    }

    fun setDialogRightImage(drawable: Int) {
        imgRight?.setImageResource(drawable)
        imgRight?.visibility = View.VISIBLE
    }

    /**
     * 设置右侧图片 scale type
     */
    protected fun setDialogRightImageScaleType(scaleType: ImageView.ScaleType) {
        imgRight?.scaleType = scaleType;
    }

    protected fun setDialogRightImage(bm: Bitmap) {
        imgRight?.setImageBitmap(bm)
        imgRight?.visibility = View.VISIBLE
    }


    /**
     * Does nothing when the window is null. Otherwise it sets the content height, makes it the
     * bottom sheet's peek height, and expands the sheet.
     */
    fun setDialogHeight(height: Int) {
        window?.let {
            rlContent?.layoutParams?.height = height
            // Reassigning the same params makes the view lay itself out again with the new height.
            rlContent?.layoutParams = rlContent?.layoutParams
            // design_bottom_sheet is the container that the Material bottom sheet dialog places
            // its content in.
            val view = it.decorView.findViewById<View>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(view)
            behavior.peekHeight = height
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onClick(v: View) {
        // Maps each header view id to a toolbar view type and forwards it to toolbarClickListener;
        // a null listener makes the click a no-op.
        when (v.id) {
            R.id.img_left -> {
                toolbarClickListener?.onClickToolBarView(v, CyroVoToolBarView.ViewType.LEFT_IMAGE)
            }
            R.id.tv_title -> {
                toolbarClickListener?.onClickToolBarView(v, CyroVoToolBarView.ViewType.CENTER_TEXT)
            }
            R.id.tv_right -> {
                toolbarClickListener?.onClickToolBarView(v, CyroVoToolBarView.ViewType.RIGHT_TEXT)
            }
            R.id.img_right -> {
                toolbarClickListener?.onClickToolBarView(v, CyroVoToolBarView.ViewType.RIGHT_IMAGE)
            }
        }
    }

    /**
     * Supplies the list's data and views. The element Type, adapter and page fetch are required;
     * layout hooks default to the library's status layouts, and -1 disables a custom status view
     * or click target.
     */
    abstract class Callback<T, A> {
        abstract fun getType(): Type

        abstract fun initAdapter(): A

        /**
         * Receives page indices starting at 0 and runs inside lifecycleScope.netLaunch.
         */
        abstract suspend fun requestData(page: Int): BaseResponse<SimpleListModel<T>>

        open fun getEmptyLayoutId(): Int = com.cyrovo.lib_core.R.layout.status_layout_default_load_empty

        open fun getEmptyClickViewId(): Int = com.cyrovo.lib_core.R.id.rtv_refresh

        open fun getErrorLayoutId(): Int = com.cyrovo.lib_core.R.layout.status_layout_default_load_error

        open fun getErrorClickViewId(): Int = com.cyrovo.lib_core.R.id.rtv_refresh

        open fun getNetDisconnectLayoutId(): Int = com.cyrovo.lib_core.R.layout.status_layout_default_net_disconnect

        open fun getNetDisconnectClickViewId(): Int = com.cyrovo.lib_core.R.id.rtv_refresh

        /**
         * A replacement layout needs a view with id recyclerView for the list; header views that
         * are missing are skipped by the safe calls.
         */
        open fun getContentLayoutId(): Int = R.layout.dialog_common_simple_list

        /**
         * 用其他 布局覆盖状态布局，如果为 0 则默认使用 recycleview 容器
         * 如果使用新的布局[getContentLayoutId]中必须有相应的id标识，且 recycleview 必须有id标识 recyclerView
         */
        open fun getCoverStatusLayoutResId(): Int = 0

        /**
         * Added once during construction, before the adapter is attached.
         */
        open fun getItemDecoration(): RecyclerView.ItemDecoration? = null

        /**
         * When false, the back image is hidden.
         */
        open fun enabledDefaultBack(): Boolean = true
    }
}
