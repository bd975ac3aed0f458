/*
 * Turns WeChat pay results into calls on the listener carried by a PaymentSense. onStart registers
 * with EventBus, which delivers a pending sticky PaymentSense to eventMessage, and only then
 * passes the intent to the WeChat API. That order lets onResp read the stored paymentSense. onResp
 * reports success (with payment tracking), cancel or failure, then finishes the activity.
 */
package com.jalnotra.loveplatform.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.bytedance.applog.GameReportHelper
import com.cyrovo.lib_core.ext.safe
import com.jalnotra.lib_service.model.PaymentSense
import com.jalnotra.lib_service.util.PromoteUtil
import com.jalnotra.loveplatform.BuildConfig
import com.reyun.tracking.sdk.Tracking
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  @describe : 微信支付result
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Stays null if no sticky event was posted, so every listener call in onResp is then skipped.
     */
    private var paymentSense: PaymentSense? = null
    /**
     * Created in onCreate and used with null-safe calls.
     */
    private var wxApi: IWXAPI? = null

    /**
     * Sticky, so an event posted before this activity registered is still delivered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventMessage(paymentSense: PaymentSense) {
        this.paymentSense = paymentSense

        Log.d("tutu", "支付頁面 eventMessage")
        // Removing the sticky event stops a later registration from getting the same payment
        // again.
        EventBus.getDefault().removeStickyEvent(paymentSense);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("tutu", "支付頁面 onCreate")
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", BuildConfig.DEBUG)
    }

    override fun onStart() {
        super.onStart()
        //订阅自己
        EventBus.getDefault().register(this)
        // Dispatches the WeChat result in the intent to onReq or onResp on this handler.
        wxApi?.handleIntent(intent, this)
    }

    override fun onStop() {
        // The isRegistered check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the intent so a later handleIntent reads the newest result, not the launch
        // intent.
        this.intent = intent
    }

    /**
     * Requests from WeChat are ignored.
     */
    override fun onReq(req: BaseReq) {

    }

    override fun onResp(resp: BaseResp) {
        // Other response types neither notify the listener nor finish the activity.
        if (ConstantsAPI.COMMAND_PAY_BY_WX == resp.type) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {//支付成功回调
                Log.d("tutu", "支付頁面 orderInfo:${paymentSense?.orderInfo.safe()}")
                Log.d("tutu", "支付頁面 amount:${paymentSense?.amount.safe()}")
                //热云统计--------支付成功-------
                Tracking.setPayment(
                    paymentSense?.orderInfo.safe(),
                    "2",
                    "CNY",
                    paymentSense?.amount.safe()
                )
                //内购
                if (PromoteUtil.isToutiaoChannel()) {
                    // The purchase event uses fixed values and does not depend on paymentSense.
                    GameReportHelper.onEventPurchase(
                        "gift",
                        "flower",
                        "008",
                        1,
                        "wechat",
                        "\u00A5",
                        true, 1
                    )
                }
                paymentSense?.payListener?.onPaySuccess("支付成功")
            } else if (resp.errCode == -2) {//取消
                paymentSense?.payListener?.onPayCancel("您取消了支付")
            } else {//支付失败
                // Other error codes go to the listener as a string, together with errStr.
                paymentSense?.payListener?.onPayFail(resp.errCode.toString(), resp.errStr)
            }
            // Every pay response closes the activity, whatever its outcome.
            finish()
        }
    }
}
