/*
 * Settings screen that shows the app version and notification state and routes each row tap to an
 * action: an update check, cache clearing, notification settings, account closing, the agreement
 * pages or logging out. Taps go through onClick, which either calls the view model or opens one of
 * the lazily built confirm dialogs. Results come back through two LiveData observers: logoutMuLd
 * triggers the local logout and upgradeMuLd decides between the upgrade dialog and a toast.
 * onResume refreshes the notification row so it reflects changes made in system settings.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.NotificationUtils
import com.cyrovo.lib_core.dialog.confirm.SimpleConfirmDialog
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.setDrawableRight
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.listener.SimpleConfirmClickListener
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.user.User
import com.jalnotra.lib_service.util.NotificationTool
import com.jalnotra.lib_service.web.CommonWebActivity
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.databinding.ActivitySettingBinding
import com.jalnotra.loveplatform.dialog.UpgradeDialog
import com.jalnotra.loveplatform.utils.DebugUtil
import com.jalnotra.loveplatform.utils.VersionUtil
import com.jalnotra.loveplatform.viewmodel.SettingViewModel

class SettingActivity : SusheBaseActivity<ActivitySettingBinding, SettingViewModel>(),
    View.OnClickListener {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Built on first access and reused afterwards, so repeated update checks push new data into
     * the same dialog instance.
     */
    private val upgradeDialog: UpgradeDialog by lazy {
        UpgradeDialog(this)
    }

    /**
     * Confirming only asks the view model to close the account; the local logout runs later, when
     * logoutMuLd emits.
     */
    private val logoutTipDialog: SimpleConfirmDialog by lazy {
        SimpleConfirmDialog(this).apply {
            type = SimpleConfirmDialog.DialogType.ASK
            title = getString(R.string.cancel_account_title)
            content = getString(R.string.cancel_account_hint)
            leftText = getString(R.string.cancel)
            rightText = getString(R.string.confirm)
            listener = object : SimpleConfirmClickListener.DefaultListener() {
                override fun onRightBtnClick(view: View) {
                    viewModel.closeAccount()
                }
            }
        }
    }

    /**
     * Confirming clears the internal cache directory and shows a success toast straight away,
     * without checking what the clear call returns.
     */
    private val clearCacheDialog: SimpleConfirmDialog by lazy {
        SimpleConfirmDialog(this).apply {
            type = SimpleConfirmDialog.DialogType.ASK
            title = "提示"
            content = "是否清除缓存？"
            leftText = "取消"
            rightText = "确定"
            listener = object : SimpleConfirmClickListener.DefaultListener() {
                override fun onRightBtnClick(view: View) {
                    CleanUtils.cleanInternalCache()
                    showToast("清除成功")
                }
            }
        }
    }

    /**
     * Offered only while notifications are disabled; the right button sends the user to the system
     * notification settings for this activity.
     */
    private val settingNotificationDialog: SimpleConfirmDialog by lazy {
        SimpleConfirmDialog(this).apply {
            type = SimpleConfirmDialog.DialogType.ASK
            titleResId = R.string.notification_permission_title
            contentResId = R.string.notification_permission_content
            leftText = "取消"
            rightText = "去打开"
            listener = object : SimpleConfirmClickListener.DefaultListener() {
                override fun onRightBtnClick(view: View) {
                    NotificationTool.startNotifySetting(this@SettingActivity)
                }
            }
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // The !! throws if the base activity has no top toolbar, so this screen's layout must
        // provide one.
        DebugUtil.instance.addDebugTouch(this, getTopToolBar()!!, true)
        setToolBarTitle("设置")
        binding.tvUpgrade.text = AppUtils.getAppVersionName()
        binding.clUpgrade.setOnClickListener(this)
        binding.clClear.setOnClickListener(this)
        binding.clNotification.setOnClickListener(this)
        binding.clLogout.setOnClickListener(this)
        binding.clUserAgreement.setOnClickListener(this)
        binding.clPrivateAgreement.setOnClickListener(this)
        binding.rtvExit.setOnClickListener(this)
    }

    /**
     * Both observers are bound to this activity's lifecycle, so emissions are delivered only while
     * it is at least started.
     */
    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        viewModel.logoutMuLd.observe(this) {
            logout()
        }

        // A null result, or one that is not newer than the installed version, shows the up-to-date
        // toast. For example, server 1.2.0 against installed 1.2.0 falls to the else branch if
        // isExistNewVersion treats equal versions as not new.
        viewModel.upgradeMuLd.observe(this) {
            if (it != null && VersionUtil.isExistNewVersion(
                    it.lastVersion.safe(),
                    AppUtils.getAppVersionName()
                )
            ) {
                upgradeDialog.pushData(it, false)
            } else {
                showToast("已是最新版本")
            }
        }
    }

    /**
     * Re-reading the permission here picks up a change the user made in system settings after
     * leaving through the notification dialog.
     */
    override fun onResume() {
        super.onResume()
        updateNotifyStatus(NotificationUtils.areNotificationsEnabled())
    }

    private fun updateNotifyStatus(isOpenNotification: Boolean) {
        if (isOpenNotification) {
            binding.tvNotification.text = "已开启"
            // Passing 0 removes the arrow, because the row no longer leads anywhere once
            // notifications are on.
            binding.tvNotification.setDrawableRight(0)
        } else {
            binding.tvNotification.text = "已关闭"
            binding.tvNotification.setDrawableRight(R.mipmap.icon_arrow)
        }
    }

    /**
     * The user is cleared before the activities are finished, so that the login screen opens with
     * no stored session.
     */
    private fun logout() {
        User.clearUser()
        ActivityUtils.finishAllActivities()
        LoginActivity.start(this)
    }

    override fun onClick(v: View) {
        // Drops taps that arrive too soon after the previous one, which keeps a double tap from
        // opening a dialog or page twice.
        if (DoubleClickUtil.getInstance().isInvalidClick()) {
            return
        }
        if (v == binding.clUpgrade) {
            viewModel.update()
        } else if (v == binding.clClear) {
            clearCacheDialog.showPopupWindow()
        } else if (v == binding.clNotification) {
            // When notifications are already on, a tap on this row does nothing.
            if (!NotificationUtils.areNotificationsEnabled()) {
                settingNotificationDialog.showPopupWindow()
            }
        } else if (v == binding.clLogout) {
            logoutTipDialog.showPopupWindow()
        } else if (v == binding.clUserAgreement) {
            CommonWebActivity.start(this, "https://static.example/agreement.html")
        } else if (v == binding.clPrivateAgreement) {
            CommonWebActivity.start(this, "https://static.example/policy.html")
        } else if (v == binding.rtvExit) {
            // This button logs out locally at once, without calling the view model or asking for
            // confirmation.
            logout()
        }
    }
}
