package com.jalnotra.loveplatform

import com.jalnotra.stubserver.StubServer

/**
 * The backend stand-in for a test JVM: started once on a free loopback port, and URLConfig pointed at it
 * (URLConfig reads the setting once, so this runs before the application starts: call it from @BeforeClass).
 * No outside host is reached: HTTPS (the Alipay SDK's gateway and logs) goes through a proxy on a closed local port.
 */
object TestBackend {
    val host: String by lazy {
        val closed = java.net.ServerSocket(0).use { it.localPort }
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", closed.toString())
        StubServer.start(0).also { System.setProperty("sushe.host", it) }
    }
}
