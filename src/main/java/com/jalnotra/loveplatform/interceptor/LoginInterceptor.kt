/*
 * This OkHttp interceptor watches responses for an expired login. It lets the request through
 * first, then reads the body with ResponseUtil.readResponseString. If the body parses as a JSON
 * object whose "code" equals HttpCode.TOKEN_TIMEOUT, it shows a toast, clears the stored user,
 * finishes the top activity and starts LoginActivity as a new task. The original response is
 * returned whether or not this happens.
 */
package com.jalnotra.loveplatform.interceptor

import com.blankj.utilcode.util.ActivityUtils
import com.cyrovo.lib_core.application.Core
import com.cyrovo.lib_core.constant.HttpCode
import com.cyrovo.lib_core.ext.showToast
import com.jalnotra.lib_service.user.User
import com.jalnotra.loveplatform.activity.LoginActivity
import com.jalnotra.loveplatform.utils.ResponseUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class LoginInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val responseBody = response.body
        if (responseBody != null) {
            val json = ResponseUtil.readResponseString(responseBody)
            if (!json.isNullOrEmpty()) {
                // Text that is not valid JSON becomes null, so code is null and cannot match the
                // timeout code.
                val dataObj = try {
                    JSONObject(json)
                } catch (e: JSONException) {
                    null
                }
                // optInt yields 0 when "code" is absent.
                val code = dataObj?.optInt("code")
                if (code == HttpCode.TOKEN_TIMEOUT) {
                    showToast("登录过期，请重新登录")
                    User.clearUser()
                    // There may be no activity in front, for example while the app is in the
                    // background, so finishing is skipped then.
                    if (ActivityUtils.getTopActivity() != null) {
                        ActivityUtils.finishActivity(ActivityUtils.getTopActivity())
                    }
                    LoginActivity.startNewTask(Core.context)
                }
            }
        }
        return response
    }
}
