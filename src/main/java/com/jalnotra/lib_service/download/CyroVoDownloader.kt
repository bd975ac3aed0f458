/*
 * Streams one HTTP download to a file and reports progress, success and errors through
 * DownLoadCallback. file cancels any running call, then enqueues a new OkHttp call and stores it
 * and its target in two volatile fields that the network threads read. onResponse streams the body
 * through save, and any failure goes through fail. Every callback goes through post, which drops
 * it once its call is cancelled, so a replaced or cancelled download reports nothing more.
 */
package com.jalnotra.lib_service.download

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * 文件下载（应用升级包等）。同一时间只有一个下载，回调都在主线程。
 */
object CyroVoDownloader {

    interface DownLoadCallback {
        /** 已下载 current 字节，共 total 字节（服务器未给出长度时为 -1） */
        fun onProgress(current: Long, total: Long)

        fun onSuccess(file: File?)

        fun onError(msg: String?)
    }

    private val client by lazy { OkHttpClient() }

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var currentCall: Call? = null

    @Volatile
    private var currentTarget: File? = null

    /**
     * Downloads url into dirPath/fileName on OkHttp's threads; a download still running is
     * cancelled first.
     */
    fun file(url: String, fileName: String, dirPath: String, callback: DownLoadCallback) {
        cancel()
        // An unparsable URL makes the builder throw. The error is posted directly because there is
        // no call to check, and the earlier cancel has already stopped any previous download.
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            mainHandler.post { callback.onError("下载地址异常") }
            return
        }
        val call = client.newCall(request)
        val target = File(dirPath, fileName)
        currentTarget = target
        currentCall = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                fail(call, target, callback, "下载失败")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // A non-2xx reply such as 404 reports 下载失败(404). return leaves onResponse from
                    // inside use, so the response is still closed and onSuccess is not posted.
                    if (!it.isSuccessful) {
                        fail(call, target, callback, "下载失败(${it.code})")
                        return
                    }
                    try {
                        save(call, it, target, callback)
                    } catch (e: IOException) {
                        fail(call, target, callback, "下载失败")
                        return
                    }
                }
                post(call) { callback.onSuccess(target) }
            }
        })
    }

    /**
     * 取消当前下载：不再回调，已写入的部分文件被删除
     */
    fun cancel() {
        currentCall?.cancel()
        currentCall = null
    }

    private fun save(call: Call, response: Response, target: File, callback: DownLoadCallback) {
        val body = response.body!!
        val total = body.contentLength()
        var current = 0L
        target.parentFile?.mkdirs()
        body.byteStream().use { input ->
            target.outputStream().use { output ->
                val buffer = ByteArray(8 * 1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                    current += read
                    // Snapshot of current for the lambda. A captured var is read only when the
                    // posted block runs, and by then later chunks would already have raised it.
                    val progress = current
                    post(call) { callback.onProgress(progress, total) }
                }
            }
        }
        // A cancel that came after the last byte still discards the file.
        if (call.isCanceled()) throw IOException("Canceled")
    }

    private fun fail(call: Call, target: File, callback: DownLoadCallback, msg: String) {
        val active = currentCall
        // Deletes the partial file unless a newer download owns the same target path, for example
        // a second download into the same file, which is still writing there.
        if (active == null || active === call || currentTarget != target) {
            target.delete()
        }
        post(call) { callback.onError(msg) }
    }

    /** Runs block on the main thread unless the call has been cancelled by then. */
    private fun post(call: Call, block: () -> Unit) {
        mainHandler.post {
            if (!call.isCanceled()) {
                block()
            }
        }
    }
}
