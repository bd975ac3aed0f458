/*
 * Debug screen that shows the app name, version name and version code from AppUtils, plus the
 * channel name from ChannelUtil. A tap on the channel row opens a single-button dialog that lists
 * channel labels with their numeric codes. The activity is its own click listener, and start
 * launches it from any Context.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.AppUtils
import com.cyrovo.lib_core.dialog.confirm.SimpleConfirmDialog
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.util.ChannelUtil
import com.jalnotra.lib_service.viewmodel.SusheDefaultViewModel
import com.jalnotra.loveplatform.databinding.ActivityDebugBinding

class DebugActivity : SusheBaseActivity<ActivityDebugBinding, SusheDefaultViewModel>(),
    View.OnClickListener {

    /**
     * Lazy, so the dialog is built on the first tap on the channel row and reused after that.
     */
    private val channelCodeDialog by lazy {
        SimpleConfirmDialog(this).apply {
            type = SimpleConfirmDialog.DialogType.SINGLE
            title = "渠道信息"
            // Fixed text, not read from ChannelUtil, so it has to be edited by hand if the channel
            // list changes.
            content =
                "web 1\n" +
                        "应用宝 2\n" +
                        "小米 3\n" +
                        "华为 4\n" +
                        "百度 5\n" +
                        "360 6\n" +
                        "联想 7\n" +
                        "oppo 8\n" +
                        "vivo 9\n" +
                        "阿里 11\n" +
                        "魅族 13\n"
            confirmText = "知道了"
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("版本信息")
        binding.tvAppName.text = AppUtils.getAppName()
        binding.tvVersionName.text = AppUtils.getAppVersionName()
        // Converted to a String, because passing an Int to setText would be treated as a string
        // resource id.
        binding.tvVersionCode.text = AppUtils.getAppVersionCode().toString()
        binding.tvChannelCode.text = ChannelUtil.getChannelName()
        // Only the channel row is registered, so onClick only has to check for that view.
        binding.linearChannelCode.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Ignores rapid repeat taps so the dialog is not opened twice.
        if (DoubleClickUtil.getInstance().isInvalidClick) return
        if (v == binding.linearChannelCode) {
            channelCodeDialog.showPopupWindow()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, DebugActivity::class.java)
            context.startActivity(intent)
        }
    }
}
