/*
 * Runs CyroVoDownloader against a local MockWebServer under Robolectric. The callback records the
 * progress pairs, the result file and any error, and it asserts that progress arrives on the main
 * looper. idleUntil keeps draining that looper because the callbacks run only when it is idled.
 * One test checks that a full download writes the exact bytes to folder/name, with progress that
 * never decreases and ends at the full size. The other throttles the body, cancels mid-transfer,
 * and checks that the partial file is removed and no callback follows.
 */
package com.jalnotra.lib_service.download

import android.app.Application
import android.os.Looper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyroVoDownloaderTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val server = MockWebServer()
    /**
     * 100,000 bytes in a repeating 0..250 pattern, so a dropped or reordered chunk changes the
     * content compared at the end.
     */
    private val content = ByteArray(100_000) { (it % 251).toByte() }

    /** Records what the downloader reports; the callbacks arrive on the main looper. */
    private val progress = mutableListOf<Pair<Long, Long>>()
    private var result: File? = null
    private var error: String? = null
    private var finished = false

    private val callback = object : CyroVoDownloader.DownLoadCallback {
        override fun onProgress(current: Long, total: Long) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper())
            progress += current to total
        }

        override fun onSuccess(file: File?) {
            result = file
            finished = true
        }

        override fun onError(msg: String?) {
            error = msg
            finished = true
        }
    }

    @After
    fun tearDown() {
        // Cancelling after each test stops one test's download from running into the next, because
        // CyroVoDownloader is a shared object.
        CyroVoDownloader.cancel()
        server.shutdown()
    }

    /** Runs the main looper until condition holds or 10 s have passed. */
    private fun idleUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(5)
        }
        return false
    }

    @Test
    fun downloadsTheFileReportingProgress() {
        server.enqueue(MockResponse().setBody(Buffer().write(content)))

        CyroVoDownloader.file(server.url("/app.apk").toString(), "app", folder.root.path, callback)

        assertTrue("download did not finish", idleUntil { finished })
        assertNull(error)
        assertEquals(File(folder.root, "app"), result)
        assertArrayEquals(content, result!!.readBytes())
        assertTrue(progress.size > 1)
        // Comparing the current values with a sorted copy checks that progress never goes
        // backwards.
        assertEquals(progress.map { it.first }.sorted(), progress.map { it.first })
        assertEquals(100_000L to 100_000L, progress.last())
    }

    @Test
    fun cancelStopsTheDownloadAndRemovesThePartialFile() {
        server.enqueue(
            MockResponse().setBody(Buffer().write(content))
                .throttleBody(8_192, 100, TimeUnit.MILLISECONDS)
        )
        val target = File(folder.root, "app")

        CyroVoDownloader.file(server.url("/app.apk").toString(), "app", folder.root.path, callback)
        assertTrue("no progress", idleUntil { progress.isNotEmpty() })
        CyroVoDownloader.cancel()

        assertTrue("partial file kept", idleUntil { !target.exists() })
        // The progress count when the file is gone. Waiting 300 ms and idling again must add
        // nothing, and neither success nor error may be reported.
        val reported = progress.size
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(finished)
        assertEquals(reported, progress.size)
        assertTrue(progress.last().first < content.size)
    }
}
