/*
 * Sends one repository call through NetManager's Retrofit client to a MockWebServer and checks
 * both sides. On the request side it checks the method, path, BaseUrlName header and JSON body; on
 * the response side it checks the parsed result. setUp points URLConfig.HOST at a local port
 * before the server starts on that port.
 */
package com.jalnotra.lib_service.net

import android.app.Application
import com.cyrovo.lib_core.net.NetManager
import com.google.gson.JsonParser
import com.jalnotra.lib_service.constant.URLConfig
import com.jalnotra.lib_service.user.User
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRepositoryTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        // URLConfig reads sushe.host once; point it at a free local port, then serve on that port.
        if (System.getProperty("sushe.host") == null) {
            // Binding port 0 asks the system for a free port. The socket is closed again so the
            // mock server can take the port.
            val port = ServerSocket(0).use { it.localPort }
            System.setProperty("sushe.host", "http://127.0.0.1:$port/")
        }
        val host = URLConfig.HOST.toHttpUrl()
        // The server has to listen on the host and port URLConfig already holds, because the
        // property may have been set before this test ran.
        server.start(InetAddress.getByName(host.host), host.port)
        // As SusheApplication builds it, without the app's header and login interceptors.
        NetManager.Builder(URLConfig.HOST).build()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun storyCallSendsStoryHostHeaderAndJsonBody() {
        server.enqueue(MockResponse().setBody("""{"code":0,"msg":"ok","data":{"list":[]}}"""))

        val response = runBlocking { AppRepository.chapterPositive(7) }

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/chapterPositive", request.path)
        assertEquals(URLConfig.STORY_HOST, request.getHeader("BaseUrlName"))
        // Parsing both sides compares the JSON by content, so key order and spacing in the sent
        // body do not matter.
        assertEquals(
            JsonParser.parseString("""{"storyId":7,"userId":${User.userId()}}"""),
            JsonParser.parseString(request.body.readUtf8())
        )
        assertEquals(0, response.code)
        assertEquals(0, response.data!!.list.size)
    }
}
