/*
 * Tests the two WeChat entry activities under Robolectric. payResult posts a sticky PaymentSense
 * with a listener, builds a pay response with the WeChat SDK's own message sender, and starts
 * WXPayEntryActivity with the intent that sender produced. The entry must finish at once, and the
 * listener must hear exactly one result. A second test checks that WXEntryActivity is exported, so
 * WeChat can open it, and that it also finishes right after setup.
 */
package com.jalnotra.loveplatform.wxapi

import android.content.Intent
import android.os.Bundle
import com.jalnotra.lib_service.model.PaymentSense
import com.jalnotra.lib_service.pay.PayListener
import com.jalnotra.loveplatform.TestBackend
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WXEntryActivitiesTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    /** WeChat's answer to a pay request, started as WeChat starts it; answers what the waiting listener heard. */
    private fun payResult(errCode: Int, errStr: String?): String {
        val heard = mutableListOf<String>()
        // The event is posted sticky, so the entry activity receives it when it subscribes, even
        // though that happens after this post.
        EventBus.getDefault().postSticky(PaymentSense("nonce1", 6, object : PayListener {
            override fun onPaySuccess(message: String) { heard += "success $message" }
            override fun onPayFail(code: String, message: String?) { heard += "fail $code $message" }
            override fun onPayCancel(message: String) { heard += "cancel $message" }
        }))
        val app = RuntimeEnvironment.getApplication()
        // MMessageActV2.send starts an activity with the packed response, and Robolectric records
        // the intent instead of launching it.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = app.packageName + ".wxapi.WXPayEntryActivity"
            content = "weixin://sendresp"
            // The PayResp is serialized into the bundle the SDK sends, the way a real response
            // would arrive.
            bundle = Bundle().also { PayResp().apply { this.errCode = errCode; this.errStr = errStr; prepayId = "wxSS1" }.toBundle(it) }
        })
        // the SDK's own sender signs the message; WeChat adds its token
        val intent = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        // setup() runs create, start and resume, which is where the entry handles the response.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup()
        assertTrue(entry.get().isFinishing)
        // The remaining lifecycle steps are run so the activity is torn down before the next call
        // posts a new event.
        entry.pause().stop().destroy()
        // single() fails if the listener heard nothing or more than one result.
        return heard.single()
    }

    @Test
    fun aPayResultReachesTheWaitingListenerAndTheEntryCloses() {
        // errCode 0 reaches onPaySuccess, −2 reaches onPayCancel, and −1 reaches onPayFail with
        // the code and the errStr passed in.
        assertEquals(listOf("success 支付成功", "cancel 您取消了支付", "fail -1 签名错误"),
            listOf(payResult(0, null), payResult(-2, null), payResult(-1, "签名错误")))
    }

    @Test
    fun theWeChatEntryIsDeclaredForWeChatToOpenAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app.packageName, WXEntryActivity::class.java.name)
        // An activity that is not exported could not be opened by WeChat, so the manifest entry
        // must mark it exported.
        assertTrue(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.exported)
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get().isFinishing)
    }
}
