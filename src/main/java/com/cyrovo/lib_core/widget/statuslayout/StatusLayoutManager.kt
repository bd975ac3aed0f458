/*
 * Builds the status views on demand and swaps them into the content view's place through one path.
 * Each show method picks the builder's own layout or a cached default, then show calls
 * replaceCurrentView and records currentStatus; restoreLayout swaps the content back and clears
 * the status. currentView tracks whichever view sits in the parent, so every swap starts from it.
 * The default layouts are inflated once, styled from the builder's image, text and colours, and
 * reused; custom layouts are inflated anew on each call.
 */
package com.cyrovo.lib_core.widget.statuslayout

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.cyrovo.lib_core.R

/**
 * 状态布局管理
 * Shows an empty, loading, load-error, no-network or custom layout in place of the content view:
 * the content view is taken out of its parent and the status layout is put at the same index with
 * the content's layout params. restoreLayout puts the content view back.
 * Layouts set on the builder are used as given, with their own click listeners. The default
 * layouts report clicks on their retry view to the builder's onStatusRetryClickListener.
 */
class StatusLayoutManager private constructor(private val builder: Builder) {

    /**
     * Taken from the builder once; every swap puts views in this view's slot, with its layout
     * params.
     */
    private val contentView = builder.contentView
    /**
     * Uses the content view's context, so inflated status views match its theme.
     */
    private val inflater = LayoutInflater.from(contentView.context)

    /**
     * The view that holds the content's place in the parent now.
     */
    private var currentView: View = contentView

    /**
     * Default layouts are created on first use and then reused. They stay null while the builder
     * supplies its own layout for that status.
     */
    private var defaultEmptyLayout: DefaultStatusLayout? = null
    private var defaultLoadErrorLayout: DefaultStatusLayout? = null
    private var defaultNetDisconnectLayout: DefaultStatusLayout? = null
    private var defaultLoadingLayout: View? = null

    /**
     * 当前显示的状态，显示内容布局时为 null
     */
    var currentStatus: StatusLayoutType? = null
        private set

    fun showLoadingLayout() {
        // A loading layout set on the builder wins; otherwise a plain centered ProgressBar is
        // built.
        show(StatusLayoutType.STATUS_LOADING, builder.loadingLayout ?: getDefaultLoadingLayout())
    }

    fun showEmptyLayout() {
        // The !! holds: getEmptyLayout returns null only when builder.emptyLayout is set, and then
        // the left side is used.
        show(StatusLayoutType.STATUS_EMPTY, builder.emptyLayout ?: getEmptyLayout()!!.view)
    }

    fun showLoadErrorLayout() {
        show(StatusLayoutType.STATUS_LOAD_ERROR, builder.loadErrorLayout ?: getLoadErrorLayout()!!.view)
    }

    fun showNetDisconnectLayout() {
        show(
            StatusLayoutType.STATUS_NET_DISCONNECT_ERROR,
            builder.netDisconnectLayout ?: getNetDisconnectLayout()!!.view
        )
    }

    /**
     * 显示自定义布局，点击 [clickViewIDs] 中的 View 时回调 [listener]
     */
    fun showCustomLayout(@LayoutRes customLayoutID: Int, listener: OnStatusCustomClickListener?, vararg clickViewIDs: Int) {
        // Inflated with no parent on each call, so the root's own layout params are dropped and
        // the content's are used when it is added; nothing is cached.
        val customView = inflater.inflate(customLayoutID, null)
        for (id in clickViewIDs) {
            // Ids not found in the layout are skipped, and a null listener makes the clicks do
            // nothing.
            customView.findViewById<View>(id)?.setOnClickListener { listener?.onCustomClick(it) }
        }
        show(StatusLayoutType.STATUS_CUSTOM, customView)
    }

    /**
     * 恢复显示内容布局
     */
    fun restoreLayout() {
        // From a status view this puts the content back; when the content is already showing,
        // replaceCurrentView returns at once.
        replaceCurrentView(contentView)
        currentStatus = null
    }

    /**
     * 默认空布局，设置了自定义空布局时为 null
     */
    fun getEmptyLayout(): DefaultStatusLayout? {
        if (builder.emptyLayout != null) return null
        // Created on the first call and cached, so builder image, text or colour changes made
        // after that are not applied to it.
        return defaultEmptyLayout ?: createDefaultLayout(
            R.layout.status_layout_default_load_empty, StatusLayoutType.STATUS_EMPTY,
            builder.defaultEmptyImg, builder.defaultEmptyText
        ).also { defaultEmptyLayout = it }
    }

    /**
     * 默认加载出错布局，设置了自定义出错布局时为 null
     */
    fun getLoadErrorLayout(): DefaultStatusLayout? {
        if (builder.loadErrorLayout != null) return null
        return defaultLoadErrorLayout ?: createDefaultLayout(
            R.layout.status_layout_default_load_error, StatusLayoutType.STATUS_LOAD_ERROR,
            builder.defaultLoadErrorImg, builder.defaultLoadErrorText
        ).also { defaultLoadErrorLayout = it }
    }

    private fun getNetDisconnectLayout(): DefaultStatusLayout? {
        if (builder.netDisconnectLayout != null) return null
        return defaultNetDisconnectLayout ?: createDefaultLayout(
            R.layout.status_layout_default_net_disconnect, StatusLayoutType.STATUS_NET_DISCONNECT_ERROR,
            builder.defaultNetDisconnectImg, builder.defaultNetDisconnectText
        ).also { defaultNetDisconnectLayout = it }
    }

    /**
     * The status is recorded after the swap is tried, whatever replaceCurrentView did.
     */
    private fun show(status: StatusLayoutType, statusView: View) {
        replaceCurrentView(statusView)
        currentStatus = status
    }

    /**
     * Puts [view] where [currentView] is, with the content view's layout params. Nothing happens
     * while the content view has no parent.
     */
    private fun replaceCurrentView(view: View) {
        // Showing the same cached layout twice, for example calling showEmptyLayout twice, changes
        // nothing here.
        if (view === currentView) return
        val parent = currentView.parent as? ViewGroup ?: return
        // The index is read before any removal, so the new view takes the same slot. The view is
        // first taken out of any old parent, since a view may have only one.
        val index = parent.indexOfChild(currentView)
        (view.parent as? ViewGroup)?.removeView(view)
        parent.removeViewAt(index)
        // The content view keeps its layout params while detached, so every status view gets the
        // content's size and placement.
        parent.addView(view, index, contentView.layoutParams)
        currentView = view
    }

    private fun createDefaultLayout(
        @LayoutRes layoutId: Int, status: StatusLayoutType, @DrawableRes img: Int, text: String?
    ): DefaultStatusLayout {
        // Inflated with no parent, like custom layouts; DefaultStatusLayout finds its image, text
        // and retry views.
        val layout = DefaultStatusLayout(inflater.inflate(layoutId, null))
        val context = layout.view.context
        if (img != 0) layout.imageView?.setImageResource(img)
        if (text != null) layout.textView?.text = text
        if (builder.defaultStatusTextColor != 0) {
            // defaultStatusTextColor is a colour resource id, resolved here through the layout's
            // context.
            layout.textView?.setTextColor(ContextCompat.getColor(context, builder.defaultStatusTextColor))
        }
        if (builder.defaultThemeColor != 0) {
            // The theme colour fills the retry view, which is the whole layout when it has no
            // rtv_refresh.
            layout.retryView.setBackgroundColor(ContextCompat.getColor(context, builder.defaultThemeColor))
        }
        if (builder.defaultBackgroundResource != 0) {
            layout.view.setBackgroundResource(builder.defaultBackgroundResource)
        }
        // The listener is read at click time, so one set on the builder later still applies.
        layout.retryView.setOnClickListener { builder.onStatusRetryClickListener?.onClickRetry(it, status) }
        return layout
    }

    private fun getDefaultLoadingLayout(): View {
        // Built in code rather than inflated, and cached like the other defaults.
        return defaultLoadingLayout ?: FrameLayout(contentView.context).apply {
            if (builder.defaultBackgroundResource != 0) setBackgroundResource(builder.defaultBackgroundResource)
            addView(
                ProgressBar(context),
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                )
            )
        }.also { defaultLoadingLayout = it }
    }

    /**
     * 状态布局配置，[contentView] 为被状态布局替换的内容布局
     */
    class Builder(val contentView: View) {

        /**
         * Gets clicks from every default layout's retry view, together with the status that layout
         * stands for.
         */
        var onStatusRetryClickListener: OnStatusRetryClickListener? = null

        /**
         * Internal fields: outside this module they change only through the chainable setters
         * below.
         */
        internal var loadingLayout: View? = null
        internal var emptyLayout: View? = null
        internal var loadErrorLayout: View? = null
        internal var netDisconnectLayout: View? = null

        /**
         * Image ids of 0 and null texts keep the defaults from the layout files.
         */
        internal var defaultEmptyImg = 0
        internal var defaultEmptyText: String? = null
        internal var defaultLoadErrorImg = 0
        internal var defaultLoadErrorText: String? = null
        internal var defaultNetDisconnectImg = 0
        internal var defaultNetDisconnectText: String? = null

        /** Resource ids; 0 keeps what the default layouts have. */
        internal var defaultThemeColor = 0
        internal var defaultStatusTextColor = 0
        internal var defaultBackgroundResource = 0

        fun setLoadingLayout_2(loadingLayout: View): Builder = apply { this.loadingLayout = loadingLayout }

        fun setEmptyLayout(emptyLayout: View): Builder = apply { this.emptyLayout = emptyLayout }

        fun setLoadErrorLayout_2(loadErrorLayout: View): Builder = apply { this.loadErrorLayout = loadErrorLayout }

        fun setNetDisconnectLayout_2(netDisconnectLayout: View): Builder =
            apply { this.netDisconnectLayout = netDisconnectLayout }

        fun setDefaultEmptyImg(@DrawableRes emptyImgID: Int): Builder = apply { defaultEmptyImg = emptyImgID }

        fun setDefaultEmptyText(emptyText: String?): Builder = apply { defaultEmptyText = emptyText }

        fun setDefaultLoadErrorImg(@DrawableRes errorImgID: Int): Builder = apply { defaultLoadErrorImg = errorImgID }

        fun setDefaultLoadErrorText(errorText: String?): Builder = apply { defaultLoadErrorText = errorText }

        fun setDefaultNetDisconnectImg(@DrawableRes imgID: Int): Builder = apply { defaultNetDisconnectImg = imgID }

        fun setDefaultNetDisconnectText(disconnectText: String?): Builder =
            apply { defaultNetDisconnectText = disconnectText }

        /**
         * 默认布局重试按钮的颜色
         */
        fun setDefaultThemeColor_2(@ColorRes themeColor: Int): Builder = apply { defaultThemeColor = themeColor }

        /**
         * 默认布局文字的颜色
         */
        fun setDefaultStatusTextColor_2(@ColorRes textColor: Int): Builder =
            apply { defaultStatusTextColor = textColor }

        /**
         * 默认布局最外层的背景
         */
        fun setDefaultLayoutsBackgroundResource(backgroundResource: Int): Builder =
            apply { defaultBackgroundResource = backgroundResource }

        fun build(): StatusLayoutManager = StatusLayoutManager(this)
    }
}
