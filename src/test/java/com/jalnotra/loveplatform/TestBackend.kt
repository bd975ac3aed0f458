package com.jalnotra.loveplatform

import com.jalnotra.stubserver.StubServer

/**
 * The backend stand-in for a test JVM: started once on a free loopback port, and URLConfig pointed at it
 * (URLConfig reads the setting once, so this runs before the application starts: call it from @BeforeClass).
 */
object TestBackend {
    val host: String by lazy { StubServer.start(0).also { System.setProperty("sushe.host", it) } }
}
