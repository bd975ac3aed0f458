/*
 * Holds one shared Retrofit instance that Builder.build() creates and create() uses to produce
 * service implementations. Builder collects interceptors, then build() installs them on an OkHttp
 * client with one timeout applied to connect, read and write, plus a Gson converter. build() must
 * run before create(), and each later build() replaces the shared instance.
 */
package com.cyrovo.lib_core.net

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetManager {

    /**
     * Unset until Builder.build() runs; calling create() earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var retrofit: Retrofit

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    /**
     * outTime is in seconds and defaults to 15.
     */
    class Builder(private val baseUrl: String, private val outTime: Long = 15) {

        private val interceptors = ArrayList<Interceptor>()

        fun addInterceptor(interceptor: Interceptor): Builder {
            interceptors.add(interceptor)
            return this
        }

        fun build() {
            val okHttpBuilder = OkHttpClient.Builder()
            // Interceptors are added in the order addInterceptor received them, which is the order
            // OkHttp runs them.
            interceptors.forEach { okHttpBuilder.addInterceptor(it) }
            okHttpBuilder.connectTimeout(outTime, TimeUnit.SECONDS)//设置超时时间
            okHttpBuilder.readTimeout(outTime, TimeUnit.SECONDS)//设置读取超时时间
            okHttpBuilder.writeTimeout(outTime, TimeUnit.SECONDS)//设置写入超时时间
            val okHttpClient = okHttpBuilder.build()
            retrofit = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(baseUrl).client(okHttpClient).build()
        }

    }

}
