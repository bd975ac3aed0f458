package com.cyrovo.lib_core.ext

import com.cyrovo.lib_core.constant.HttpCode
import com.cyrovo.lib_core.model.BaseResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

fun <T> CoroutineScope.netLaunch(
    start: CoroutineDispatcher = Dispatchers.IO,
    end: CoroutineDispatcher = Dispatchers.Main,
    before: () -> Unit = ::emptyBefore,
    async: suspend () -> BaseResponse<T>,
    success: (T, String) -> Unit,
    fail: (Int, String?) -> Unit
) {
    // before() runs synchronously on the calling thread, before anything is launched.
    before()
    this.launch(end) {
        flow {
            try {
                // async runs on start through flowOn, while collection and process run on end.
                emit(async())
            } catch (e: Exception) {
                // Nothing is emitted on an exception, so only fail runs, on the main thread with
                // code LOCAL_ERR.
                launch(Dispatchers.Main) { fail.invoke(HttpCode.LOCAL_ERR, e.message) }
            }
        }.flowOn(start)
            .collect { it.process(success, fail) }
    }
}

fun <T> BaseResponse<T>.process(
    success: (T, String) -> Unit,
    fail: (Int, String?) -> Unit
) {
    // Only SUCCESS counts as success; any other code goes to fail with the response message.
    if (this.code == HttpCode.SUCCESS) {
        success(this.data as T, this.msg.safe())
    } else {
        fail(this.code, this.msg)
    }
}

fun emptyBefore() {}
