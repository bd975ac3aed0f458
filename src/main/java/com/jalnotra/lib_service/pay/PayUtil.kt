/*
 * Starts a payment for a goods item. pay picks the Alipay or WeChat flow by pay type, and each
 * flow asks AppRepository, on the activity's lifecycle scope, to create an order while a loading
 * dialog is shown. The server's order data then goes to AliPayUtil or WxPayUtil, or a failure is
 * reported through the PayListener. The amount is not sent to the server; it is only passed on to
 * the platform helpers and to tracking.
 */
package com.jalnotra.lib_service.pay

import androidx.lifecycle.lifecycleScope
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.ext.netLaunch
import com.jalnotra.lib_service.constant.Constant
import com.jalnotra.lib_service.net.AppRepository
import com.reyun.tracking.sdk.Tracking

object PayUtil {

    fun pay(
        activity: BaseActivity<*, *>,
        @Constant.PayType payType: Int,
        goodsId: Int,
        goodsType: Int,
        amount: Int,
        callback: PayListener,
    ) {
        // Any payType other than 1 or 2 matches no branch, so nothing is launched and the callback
        // is never called.
        when (payType) {
            1 -> {
                aliPay(activity, goodsId, goodsType, amount, callback)
            }

            2 -> {
                wxPay(activity, goodsId, goodsType, amount, callback)
            }
        }
    }

    /**
     * 阿里支付
     * */
    private fun aliPay(
        activity: BaseActivity<*, *>,
        goodsId: Int,
        goodsType: Int,
        amount: Int,
        callback: PayListener
    ) {
        // before shows the dialog ahead of the request, and both success and fail hide it, so the
        // dialog is dismissed whichever of these handlers runs.
        activity.lifecycleScope.netLaunch(
            async = {
                AppRepository.alipayBuildOrderInfo(
                    goodsId,
                    goodsType
                )
            },
            success = { baseEntity, _ ->
                activity.hideLoadingDialog()
                if (baseEntity?.info.isNullOrEmpty()) {
                    callback.onPayFail("352", "支付失败")
                } else {
                    AliPayUtil.pay(
                        activity,
                        baseEntity?.info ?: "",
                        amount,
                        callback
                    )
                }
            },
            fail = { errorCode, msg ->
                callback.onPayFail(errorCode.toString(), msg)
                activity.hideLoadingDialog()
            },
            before = {
                activity.showLoadingDialog()
            }
        )
    }

    /**
     * 微信支付
     * */
    private fun wxPay(
        activity: BaseActivity<*, *>,
        goodsId: Int,
        goodsType: Int,
        amount: Int,
        callback: PayListener
    ) {
        activity.lifecycleScope.netLaunch(
            async = {
                AppRepository.wxSaveUnifiedOrder(
                    goodsId,
                    goodsType
                )
            },
            success = { data, _ ->
                activity.hideLoadingDialog()
                data?.apply {
                    Tracking.setOrder(noncestr, "2", amount)
                    WxPayUtil.pay(activity, this, amount, callback)
                } ?: run {
                    callback.onPayFail("352", "支付失败")
                }
            },
            fail = {errorCode, msg->
                activity.hideLoadingDialog()
                callback.onPayFail(errorCode.toString(), msg)
            },
            before = {
                activity.showLoadingDialog()
            }
        )
    }
}
