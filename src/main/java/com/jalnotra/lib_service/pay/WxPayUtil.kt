/*
 * Sends a WeChat payment request built from a server-created unified order, then posts a sticky
 * PaymentSense with the nonce, amount and callback on the default EventBus.
 */
package com.jalnotra.lib_service.pay

import android.util.Log
import com.cyrovo.lib_core.activity.BaseActivity
import com.jalnotra.lib_service.model.PaymentSense
import com.jalnotra.lib_service.model.WxSaveUnifiedOrderEntity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

object WxPayUtil {

    fun pay(
        activity: BaseActivity<*, *>,
        wxPayModel: WxSaveUnifiedOrderEntity,
        amount: Int,
        callback: PayListener
    ) {
        try {
            val req = PayReq()
            val wxapi = WXAPIFactory.createWXAPI(
                activity,
                "YOUR_WX_APP_ID",
                false
            )
            // Returns before the request is filled when WeChat is not installed, so no event is
            // posted.
            if (!wxapi.isWXAppInstalled) {
                callback.onPayFail("351", "未安装微信哦~")
                return
            }
            req.appId = wxPayModel.appid
            req.partnerId = wxPayModel.partnerid
            req.prepayId = wxPayModel.prepayid
            req.nonceStr = wxPayModel.noncestr
            req.timeStamp = wxPayModel.timestamp
            req.packageValue = "Sign=WXPay"
            req.sign = wxPayModel.sign
            wxapi.registerApp(wxPayModel.appid)
            wxapi.sendReq(req)
            Log.d("tutu", "WxPayUtil pay")
            // Success is not reported here. The sticky event stays on the bus, so a subscriber
            // that registers after this call still receives it.
            EventBus.getDefault().postSticky(PaymentSense(wxPayModel.noncestr, amount, callback))
        } catch (e: Exception) {
            // Any exception while building or sending is reported with its message, which may be
            // null.
            callback.onPayFail("352", e.message)
        }
    }
}
