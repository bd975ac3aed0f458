/*
 * Runs an Alipay payment off the main thread and reports the outcome to a PayListener on the main
 * thread. pay starts a coroutine in the activity's lifecycleScope, calls PayTask.payV2 on the IO
 * dispatcher and reads the resultStatus entry from the returned map. It then switches to Main to
 * record tracking and notify the listener.
 */
package com.jalnotra.lib_service.pay

import android.util.Log

import com.alipay.sdk.app.PayTask
import com.bytedance.applog.GameReportHelper
import com.cyrovo.lib_core.activity.BaseActivity
import com.jalnotra.lib_service.util.PromoteUtil
import com.reyun.tracking.sdk.Tracking

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AliPayUtil {

    fun pay(activity: BaseActivity<*, *>, orderInfo: String, amount: Int, callback: PayListener) {
        // The IO dispatcher keeps the payV2 call off the main thread, and lifecycleScope cancels
        // the work if the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val aliPay = PayTask(activity)
                val result = aliPay.payV2(orderInfo, true)
                if (result == null) {
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        callback.onPayFail("352", "数据异常")
                    }
                    return@launch
                }

                // Stays empty if the map has no resultStatus key, which leads to the failure
                // branch.
                var resultStatus = ""
                for (key in result.keys) {
                    when (key) {
                        "resultStatus" -> {
                            resultStatus = result[key] ?: ""
                        }
                        "result" -> {

                        }
                        "memo" -> {

                        }
                    }
                }
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    // Only "9000" is treated as success and "6001" as cancellation. Any other
                    // status, including an empty one, reports failure with code 352.
                    when (resultStatus) {
                        "9000" -> {
                            if(PromoteUtil.isToutiaoChannel()){
                                GameReportHelper.onEventPurchase("gift", "flower", "008", 1, "zfb", "¥", true, 1)
                            }
                            Log.d("tutu", "支付頁面 AliPayUtil orderInfo:${orderInfo}")
                            Log.d("tutu", "支付頁面 AliPayUtil amount:${amount}")
                            Tracking.setOrder(orderInfo,"1",amount)
                            callback.onPaySuccess("支付成功")
                        }
                        "6001" -> {
                            callback.onPayCancel("您取消了支付")
                        }
                        else -> {
                            callback.onPayFail("352", "支付失败")
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from PayTask is reported as a failure, passing the exception
                // message, which may be null.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    callback.onPayFail("352", e.message)
                }
            }
        }
    }
}
