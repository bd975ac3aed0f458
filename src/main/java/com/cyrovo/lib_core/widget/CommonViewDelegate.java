/*
 * Gives a screen one place for its loading dialog, progress dialog and status layout. The status
 * layout takes two steps: initStatusLayout makes a builder filled from CyroVoCoreConfig, then
 * build turns a builder into the StatusLayoutManager that all show and hide calls go through.
 * Because the builder is kept, a caller can fetch it with getStatusLayoutManagerBuilder, change it
 * and hand it back to build. The dialogs share the context passed in, and their hide and update
 * calls do nothing before the first show.
 */
package com.cyrovo.lib_core.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.cyrovo.lib_core.config.CyroVoCoreConfig;
import com.cyrovo.lib_core.dialog.loading.LoadingDialog;
import com.cyrovo.lib_core.dialog.loading.ProgressDialog;
import com.cyrovo.lib_core.widget.statuslayout.DefaultStatusLayout;
import com.cyrovo.lib_core.widget.statuslayout.OnStatusCustomClickListener;
import com.cyrovo.lib_core.widget.statuslayout.OnStatusRetryClickListener;
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutManager;
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType;

/**
 * 通用 ui 支持类：加载弹窗、进度弹窗和状态布局
 * The dialogs are created on first use. The status layout calls do nothing until build has made a
 * StatusLayoutManager.
 */
public class CommonViewDelegate {

    /**
     * Used to create both dialogs, and kept for the life of this delegate.
     */
    private final Context context;

    private LoadingDialog loadingDialog;
    private ProgressDialog progressDialog;

    /**
     * The last builder from initStatusLayout or build; setDefaultStatusListener writes to it.
     */
    private StatusLayoutManager.Builder statusLayoutManagerBuilder;
    /**
     * Null until build; every status call checks it first.
     */
    private StatusLayoutManager statusLayoutManager;

    public CommonViewDelegate(Context context) {
        this.context = context;
    }

    // region 状态布局

    /**
     * 创建状态布局 Builder，默认图标和主题色取自 CyroVoCoreConfig
     *
     * @param contentView 被状态布局替换的内容布局
     */
    public void initStatusLayout(View contentView) {
        statusLayoutManagerBuilder = new StatusLayoutManager.Builder(contentView)
                .setDefaultEmptyImg(CyroVoCoreConfig.INSTANCE.getDefaultEmptyIcon())
                .setDefaultLoadErrorImg(CyroVoCoreConfig.INSTANCE.getDefaultLoadErrorIcon())
                .setDefaultNetDisconnectImg(CyroVoCoreConfig.INSTANCE.getDefaultNetDisconnectIcon())
                .setDefaultThemeColor_2(CyroVoCoreConfig.INSTANCE.getDefaultThemeColor());
    }

    /**
     * @return null until initStatusLayout has run
     */
    @Nullable
    public StatusLayoutManager.Builder getStatusLayoutManagerBuilder() {
        return statusLayoutManagerBuilder;
    }

    /**
     * 设置默认布局的重试点击监听
     */
    public void setDefaultStatusListener(OnStatusRetryClickListener listener) {
        // The manager reads this listener at click time, so setting it after build still takes
        // effect as long as build was given this same builder.
        if (statusLayoutManagerBuilder != null) {
            statusLayoutManagerBuilder.setOnStatusRetryClickListener(listener);
        }
    }

    /**
     * (Re)builds the status layout from [builder]; null is ignored. A status shown by the previous
     * manager is taken down first and the same default status is shown again with the new one.
     */
    public void build(@Nullable StatusLayoutManager.Builder builder) {
        if (builder == null) {
            return;
        }
        // Stays null when nothing was built yet or the content is showing, and then no status is
        // shown again.
        StatusLayoutType status = null;
        if (statusLayoutManager != null) {
            status = statusLayoutManager.getCurrentStatus();
            // The old manager must give the content view back first: the new one starts with the
            // content as its current view and could not find a status view in its place.
            statusLayoutManager.restoreLayout();
        }
        statusLayoutManagerBuilder = builder;
        statusLayoutManager = builder.build();
        // Only these four statuses are carried over. A custom layout shown before is not rebuilt,
        // so the content stays visible. For example, a rebuild during STATUS_LOADING shows the new
        // manager's loading layout.
        if (status == StatusLayoutType.STATUS_EMPTY) {
            showEmptyLayout();
        } else if (status == StatusLayoutType.STATUS_LOADING) {
            showLoadingLayout();
        } else if (status == StatusLayoutType.STATUS_LOAD_ERROR) {
            showLoadErrorLayout();
        } else if (status == StatusLayoutType.STATUS_NET_DISCONNECT_ERROR) {
            showNetDisconnectLayout();
        }
    }

    public void showEmptyLayout() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmptyLayout();
        }
    }

    public void showLoadingLayout() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoadingLayout();
        }
    }

    public void showLoadErrorLayout() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoadErrorLayout();
        }
    }

    public void showNetDisconnectLayout() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showNetDisconnectLayout();
        }
    }

    public void hideStatusLayout() {
        if (statusLayoutManager != null) {
            statusLayoutManager.restoreLayout();
        }
    }

    /**
     * clickViewID lists ids inside the custom layout whose clicks go to
     * onStatusCustomClickListener.
     */
    public void showCustomLayout(@LayoutRes int customLayoutID, OnStatusCustomClickListener onStatusCustomClickListener, int... clickViewID) {
        if (statusLayoutManager != null) {
            statusLayoutManager.showCustomLayout(customLayoutID, onStatusCustomClickListener, clickViewID);
        }
    }

    /**
     * 默认空布局，未 build 或使用自定义空布局时为 null
     */
    @Nullable
    public DefaultStatusLayout getEmptyLayout() {
        return statusLayoutManager == null ? null : statusLayoutManager.getEmptyLayout();
    }

    /**
     * 默认加载出错布局，未 build 或使用自定义出错布局时为 null
     */
    @Nullable
    public DefaultStatusLayout getLoadErrorLayout() {
        return statusLayoutManager == null ? null : statusLayoutManager.getLoadErrorLayout();
    }

    // endregion

    // region 加载弹窗

    /**
     * 显示加载弹窗，可取消
     */
    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    /**
     * @param isCancel 是否可以通过返回和点击空白取消
     */
    public void showLoadingDialog(boolean isCancel) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        // isCancel is passed for both of showLoading's flags.
        loadingDialog.showLoading(isCancel, isCancel);
    }

    public void hideLoadingDialog() {
        // The isShowing check stops a dialog that is already hidden from being dismissed again.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // endregion

    // region 进度弹窗

    public void showProgressDialog(CharSequence text) {
        // Creates the dialog on first use; unlike updateProgress, the show calls never skip.
        getProgressDialog().showProgress(text);
    }

    public void showProgressDialog(boolean isCancel, CharSequence text) {
        getProgressDialog().showProgress(isCancel, text);
    }

    public void updateProgress(float progress) {
        // Before any show there is no dialog, so the value is dropped.
        if (progressDialog != null) {
            progressDialog.updateProgress(progress);
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Made on first use and then reused, so both show overloads act on one dialog.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        return progressDialog;
    }

    // endregion
}
