/*
 * Collects non-null parameters in a map and turns them into a JSON request body via Gson.
 */
package com.jalnotra.lib_service.net

import com.google.gson.Gson

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RequestBodyBuilder {
    private val paramsMap = HashMap<String, Any>()

    fun addParams(key: String, value: Any?): RequestBodyBuilder {
        // Null values are skipped, so that key is left out of the JSON instead of being sent as
        // null.
        value?.let {
            paramsMap[key] = it
        }
        return this
    }

    fun build(): RequestBody {
        val jsonStr = Gson().toJson(paramsMap)
        return jsonStr.toRequestBody("application/json; charset=utf-8".toMediaType())
    }
}
