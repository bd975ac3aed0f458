/*
 * Before each request goes out, this OkHttp interceptor adds an Authorization header when the
 * stored user has a token. It can also point the request at another host. When the request has a
 * non-empty "BaseUrlName" header whose value equals URLConfig.STORY_HOST, the scheme, host and
 * port are taken from that value. Any other name keeps the original URL. The path and query of the
 * request are kept in every case.
 */
package com.jalnotra.loveplatform.interceptor

import com.jalnotra.lib_service.constant.URLConfig
import com.jalnotra.lib_service.user.User
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val oldHttpUrl = request.url
        val builder = request.newBuilder()
        val baseUrlName = request.header("BaseUrlName")
        if (!baseUrlName.isNullOrEmpty()) {
            var httpUrl: HttpUrl? = null
            if (URLConfig.STORY_HOST == baseUrlName) {
                httpUrl = URLConfig.STORY_HOST.toHttpUrlOrNull()
            }
            // Reached when the name differs or STORY_HOST does not parse, so the rebuilt URL
            // equals the old one.
            if (httpUrl == null) {
                httpUrl = oldHttpUrl
            }
            // Only scheme, host and port are swapped, so the path and query of the request carry
            // over to the new host.
            val newFullUrl = oldHttpUrl
                .newBuilder()
                .scheme(httpUrl.scheme)
                .host(httpUrl.host)
                .port(httpUrl.port)
                .build()
            request = setHeader(builder).url(newFullUrl).build()
            return chain.proceed(request)
        }
        request = setHeader(builder).build()
        return chain.proceed(request)
    }

    private fun setHeader(builder: Request.Builder): Request.Builder {
        val authorization = User.authorization()
        // A null or empty token sends the request without an Authorization header.
        if (!authorization.isNullOrEmpty()) {
            builder.addHeader("Authorization", authorization).build()
        }
        return builder
    }
}
