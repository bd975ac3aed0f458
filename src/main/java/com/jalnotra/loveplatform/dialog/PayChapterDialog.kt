/*
 * Shows a popup asking the user to unlock a chapter and offers three actions: pay with keys
 * directly, exchange coins first through a second confirm dialog, or open the wallet. Both payment
 * paths end in chapterPay. It sends the request on the activity's lifecycleScope and shows a
 * loading dialog, which it hides on either outcome. On success it posts an EventBus message
 * carrying the chapter identifiers and dismisses itself. On failure it shows a toast or the shared
 * failure dialog. The auto-pay checkbox only stores its state under "CHAPTER_AUTO_PAY"; this class
 * never pays on its own because of it.
 */
package com.jalnotra.loveplatform.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.constant.HttpCode
import com.cyrovo.lib_core.dialog.confirm.SimpleConfirmDialog
import com.cyrovo.lib_core.ext.netLaunch
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.listener.SimpleConfirmClickListener
import com.cyrovo.lib_core.util.DataStoreUtil
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.model.NextChapterEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.activity.WalletActivity
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

class PayChapterDialog(
    private val activity: BaseActivity<*, *>,
    private val storyId: Int,
    private val chapterId: Int,
    private val pay: Int,
    private val chapterNodeId: Int,
    private val chapterName: String,
    private val chapterIdName: String,
    private val coin: Int
) : BasePopupWindow(activity), View.OnClickListener {

    /**
     * Built on the first failure that is not LOCAL_ERR and reused for later ones. It uses only
     * fixed string resources, so it never shows the server message.
     */
    private val payConfirmDialog: SimpleConfirmDialog by lazy {
        SimpleConfirmDialog(activity).apply {
            type = SimpleConfirmDialog.DialogType.SINGLE
            titleResId = R.string.pay_chapter_fail_title
            contentResId = R.string.pay_chapter_fail_content
            confirmTextResId = R.string.confirm
        }
    }

    init {
        setContentView(R.layout.dialog_pay_chapter)
        val tvTitle = findViewById<AppCompatTextView>(R.id.tv_title)
        val tvCoin = findViewById<AppCompatTextView>(R.id.tv_coin)
        val tvConfirm = findViewById<AppCompatTextView>(R.id.tv_confirm)
        val tvExchange = findViewById<AppCompatTextView>(R.id.tv_exchange)
        val tvRecharge = findViewById<AppCompatTextView>(R.id.tv_recharge)
        val cbPay = findViewById<AppCompatCheckBox>(R.id.cb_pay)
        tvTitle.text = "是否消耗${pay}个钥匙解锁本集？"
        tvCoin.text = "影券余额:${coin}"
        // Defaults to false when nothing is stored. Each toggle is written at once, so the choice
        // carries over to later instances of this dialog.
        cbPay.isChecked = DataStoreUtil.readBooleanBlock("CHAPTER_AUTO_PAY", false)
        cbPay.setOnCheckedChangeListener { buttonView, isChecked ->
            DataStoreUtil.writeBooleanBlock("CHAPTER_AUTO_PAY", isChecked)
        }
        tvConfirm.setOnClickListener(this)
        tvExchange.setOnClickListener(this)
        tvRecharge.setOnClickListener(this)
    }

    private fun exchange() {
        // A fresh dialog is built on each exchange tap, unlike the lazily shared failure dialog.
        // Only the right button is overridden, and it starts the exchange payment.
        val dialog = SimpleConfirmDialog(activity)
        dialog.type = SimpleConfirmDialog.DialogType.ASK
        dialog.titleResId = R.string.coin_exchange_title
        dialog.content = "是否消耗${pay}影券兑换钥匙解锁本集？ （ 兑换比例1:1 ）"
        dialog.leftTextResId = R.string.cancel
        dialog.rightTextResId = R.string.confirm
        dialog.listener = object : SimpleConfirmClickListener.DefaultListener() {
            override fun onRightBtnClick(view: View) {
                chapterPay(1)
            }
        }
        dialog.showPopupWindow()
    }

    // type 1: exchange coins for keys, type 2: pay with keys
    private fun chapterPay(type: Int) {
        // The request is tied to the activity's lifecycle, not to this popup. On success it posts
        // event 1011 with a NextChapterEntity built from chapterId, chapterNodeId, storyId,
        // chapterName and chapterIdName, in that order, then dismisses.
        activity.lifecycleScope.netLaunch(before = {
            activity.showLoadingDialog()
        }, async = {
            AppRepository.chapterPay(chapterId, storyId, type)
        }, success = { _, _ ->
            activity.hideLoadingDialog()
            EventBus.getDefault().post(
                EventMessage(
                    1011,
                    NextChapterEntity(
                        chapterId,
                        chapterNodeId,
                        storyId,
                        chapterName,
                        chapterIdName
                    )
                )
            )
            dismiss()
        }, fail = { code, msg ->
            activity.hideLoadingDialog()
            // Only LOCAL_ERR shows the server message. Any other failure shows the fixed failure
            // dialog instead.
            if (HttpCode.LOCAL_ERR == code) {
                showToast(msg)
            } else {
                payConfirmDialog.showPopupWindow()
            }
        })
    }

    /**
     * Any other view id is ignored. Confirm pays with keys without asking again. Recharge opens
     * the wallet but leaves this popup open.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_confirm -> {
                chapterPay(2)
            }
            R.id.tv_exchange -> {
                exchange()
            }
            R.id.tv_recharge -> {
                WalletActivity.start(activity)
            }
        }
    }
}
