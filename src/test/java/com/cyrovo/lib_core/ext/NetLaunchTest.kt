/*
 * Checks how netLaunch routes a result under Robolectric. `before` and `async` run first. A
 * SUCCESS code then goes to success with its data and message, any other code goes to fail with
 * that code, and a thrown exception goes to fail with HttpCode.LOCAL_ERR and the exception's
 * message. Each test compares the whole ordered events list, so an extra or missing callback also
 * fails it.
 */
package com.cyrovo.lib_core.ext

import android.app.Application
import android.os.Looper
import com.cyrovo.lib_core.constant.HttpCode
import com.cyrovo.lib_core.model.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetLaunchTest {

    private val events = mutableListOf<String>()

    /** Runs netLaunch in a scope of its own, idling the main looper until all it launched is done. */
    private fun launch(async: suspend () -> BaseResponse<String>) {
        // Completing this parent Job after the launch lets isCompleted become true only when every
        // child netLaunch started has finished, and the loop below waits on that.
        val job = Job()
        CoroutineScope(job).netLaunch(
            before = { events += "before" },
            async = { events += "async"; async() },
            success = { data, msg -> events += "success:$data:$msg" },
            fail = { code, msg -> events += "fail:$code:$msg" }
        )
        job.complete()
        val end = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            // Idling runs what netLaunch posted to the main looper. Without it the job could stay
            // incomplete until the 10 s limit.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("netLaunch did not finish", job.isCompleted)
    }

    @Test
    fun codeZeroGoesToSuccessWithDataAndMessage() {
        launch { BaseResponse(HttpCode.SUCCESS, "ok", "data") }
        assertEquals(listOf("before", "async", "success:data:ok"), events)
    }

    @Test
    fun otherCodeGoesToFailWithCodeAndMessage() {
        launch { BaseResponse(HttpCode.TOKEN_TIMEOUT, "expired", null) }
        assertEquals(listOf("before", "async", "fail:${HttpCode.TOKEN_TIMEOUT}:expired"), events)
    }

    @Test
    fun thrownErrorGoesToFailWithLocalCode() {
        launch { throw IOException("no network") }
        assertEquals(listOf("before", "async", "fail:${HttpCode.LOCAL_ERR}:no network"), events)
    }
}
