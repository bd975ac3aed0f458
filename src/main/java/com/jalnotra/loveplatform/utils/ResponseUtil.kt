/*
 * Reads a response body as text without consuming it. The whole body is loaded into the source's
 * buffer, and a clone of that buffer is decoded, so the body can still be read afterwards. The
 * charset comes from Content-Type and falls back to UTF-8.
 */
package com.jalnotra.loveplatform.utils

import okhttp3.MediaType
import okhttp3.ResponseBody
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

object ResponseUtil {

    private val defCharset: Charset = StandardCharsets.UTF_8

    fun readResponseString(body: ResponseBody): String? {
        var result: String? = null
        try {
            val source = body.source()
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            val charset = checkCharset(body.contentType())
            result = buffer.clone().readString(charset)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

    private fun checkCharset(type: MediaType?): Charset {
        return if (type == null) defCharset else type.charset(defCharset) ?: defCharset
    }
}
