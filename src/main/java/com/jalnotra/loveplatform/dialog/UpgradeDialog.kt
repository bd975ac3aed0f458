/*
 * Shows an app-update popup filled from an UpdateModel and, when the user asks, downloads the
 * package and passes it to the system installer. pushData fills the views and records downUrl and
 * isNormalUpdate, which download and onClick read later. It also decides whether the popup
 * appears. download swaps the info area for a circular progress bar and runs the transfer in a
 * coroutine of the hosting activity, posting every callback back to the main thread. reset
 * restores the starting layout after an error or a cancel so the user can try again.
 */
package com.jalnotra.loveplatform.dialog

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.application.Core
import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.util.DataStoreUtil
import com.cyrovo.lib_core.util.DateUtil
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.cyrovo.lib_core.widget.CyroVoCircleBar
import com.jalnotra.lib_service.download.CyroVoDownloader
import com.jalnotra.lib_service.model.UpdateModel
import com.jalnotra.lib_service.util.LocalPather
import com.jalnotra.loveplatform.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import razerdp.basepopup.BasePopupWindow
import java.io.File
import java.util.Calendar

class UpgradeDialog(private val activity: BaseActivity<*,*>) : BasePopupWindow(activity), View.OnClickListener {

    private var downUrl = ""
    /**
     * When false, the update is forced: the close icon is hidden, outside taps and back presses
     * cannot dismiss the popup, and during a download the cancel button is hidden too.
     */
    private var isNormalUpdate = true

    init {
        setContentView(R.layout.dialog_upgrade)
    }

    /**
     * These lookups run after the first init block because Kotlin runs property initializers and
     * init blocks in declaration order, and findViewById needs the content view set above.
     */
    private val linearInfo: LinearLayout = findViewById(R.id.linear_info)
    private val progressbar: CyroVoCircleBar = findViewById(R.id.progressbar)
    private val tvTitle: AppCompatTextView = findViewById(R.id.tv_title)
    private val tvContent: AppCompatTextView = findViewById(R.id.tv_content)
    private val tvUpdate: AppCompatTextView = findViewById(R.id.tv_update)
    private val tvCancel: AppCompatTextView = findViewById(R.id.tv_cancel)
    private val imgClose: AppCompatImageView = findViewById(R.id.img_close)

    init {
        tvUpdate.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        imgClose.setOnClickListener(this)
    }

    fun pushData(model: UpdateModel, filter: Boolean) {
        // Optional update only when the current version is listed in the model's update list
        isNormalUpdate = model.update?.contains(AppUtils.getAppVersionName()).safe()
        downUrl = model.download.safe()
        tvTitle.text = model.title.safe()
        var content = model.content.safe()
        // The text holds literal two-character backslash-n sequences, which are turned into real
        // line breaks here.
        tvContent.text = content.replace("\\n", "\n")
        if (isNormalUpdate) {
            visible(imgClose)
        } else {
            setOutSideDismiss(false)
            setBackPressEnable(false)
            gone(imgClose)
        }
        // Without filtering, or for a forced update, the popup is always shown; only filtered
        // optional updates are limited to once a day.
        if (filter) {
            if (isNormalUpdate) {
                // Optional updates are shown at most once per day
                val lastOpenUpdateDialogTime = DataStoreUtil.readStringBlock("lastOpenUpdateDialogTime", "")
                val curTime = DateUtil.getTimeString(Calendar.getInstance(), 11)
                // Example: a stored time one day back gives diff 1, which clears the shown flag,
                // so the popup appears once and sets the flag again. Later calls on the same day
                // give diff 0, the flag stays true, and the popup is skipped.
                var diff = DateUtil.differDays(curTime, lastOpenUpdateDialogTime)
                if (diff > 0) {
                    DataStoreUtil.writeBooleanBlock("isOpenUpdateDialog", false)
                }
                val isOpenUpdateDialog = DataStoreUtil.readBooleanBlock("isOpenUpdateDialog", false)
                if (!isOpenUpdateDialog) {
                    showPopupWindow()
                    DataStoreUtil.writeBooleanBlock("isOpenUpdateDialog", true)
                }
                // The time is stored on every filtered optional call, including calls where the
                // popup was not shown.
                DataStoreUtil.writeStringBlock("lastOpenUpdateDialogTime", curTime)
            } else {
                showPopupWindow()
            }
        } else {
            showPopupWindow()
        }
    }

    private fun download() {
        if (downUrl.isNullOrEmpty()) {
            showToast("下载地址异常")
            return
        }
        gone(linearInfo)
        visible(progressbar)
        if (isNormalUpdate) {
            gone(tvUpdate)
            visible(tvCancel)
        } else {
            gone(tvUpdate)
            gone(tvCancel)
        }
        // The coroutine belongs to the activity's lifecycleScope, so it is tied to the activity's
        // lifecycle. The view changes inside the callbacks are sent to Dispatchers.Main.
        activity.lifecycleScope.launch(Dispatchers.Default) {
            val path = LocalPather.getAppPathOrMk(Core.context, "/app_download")
            // The current time in milliseconds is used as the file name, so each attempt writes a
            // new file under app_download.
            CyroVoDownloader.file(downUrl, System.currentTimeMillis().toString(), path, callback = object : CyroVoDownloader.DownLoadCallback {
                override fun onProgress(currentSize: Long, totalSize: Long) {
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        // The percentage is current / total * 100. For example, 512 of 2048 bytes
                        // gives 25. With a totalSize of 0, the float division gives a non-finite
                        // value instead of throwing.
                        progressbar.updateProgress(currentSize.toFloat() / totalSize * 100)
                    }
                }

                override fun onSuccess(file: File?) {
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        if (file != null) {
                            AppUtils.installApp(file)
                        } else {
                            showToast("下载失败")
                        }
                    }
                }

                override fun onError(message: String?) {
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        if (!message.isNullOrEmpty()) {
                            showToast(message)
                        }
                        // Restores the update button and info text so the download can be started
                        // again.
                        reset()
                    }
                }
            })
        }
    }

    private fun reset() {
        visible(linearInfo)
        gone(progressbar)
        visible(tvUpdate)
        gone(tvCancel)
        progressbar.updateProgress(0f)
    }

    override fun onClick(v: View) {
        // Clicks that DoubleClickUtil rejects as too close together are ignored.
        if (DoubleClickUtil.getInstance().isInvalidClick()) return
        when (v.id) {
            R.id.img_close -> {
                // Any running download is cancelled and the layout reset before the popup closes.
                CyroVoDownloader.cancel()
                reset()
                dismiss()
            }
            R.id.tv_update -> download()
            R.id.tv_cancel -> {
                CyroVoDownloader.cancel()
                reset()
            }
        }
    }
}
