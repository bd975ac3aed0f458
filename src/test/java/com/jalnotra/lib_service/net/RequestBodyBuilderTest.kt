/*
 * Checks that RequestBodyBuilder turns the added params into one JSON object sent as
 * application/json with UTF-8. Numbers, strings and booleans must keep their JSON types, and a
 * param added with null must be left out of the body.
 */
package com.jalnotra.lib_service.net

import android.app.Application
import okhttp3.RequestBody
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestBodyBuilderTest {

    /**
     * Writes the body into an in-memory buffer and parses it, so the tests see exactly the bytes
     * that would be sent.
     */
    private fun json(body: RequestBody): JSONObject {
        val buffer = Buffer()
        body.writeTo(buffer)
        return JSONObject(buffer.readUtf8())
    }

    @Test
    fun valuesAreSentAsJson() {
        val body = RequestBodyBuilder()
            .addParams("storyId", 12)
            .addParams("mobile", "13800000000")
            .addParams("agree", true)
            .build()
        val json = json(body)

        assertEquals("application/json; charset=utf-8", body.contentType().toString())
        assertEquals(3, json.length())
        assertEquals(12, json.getInt("storyId"))
        assertEquals("13800000000", json.getString("mobile"))
        assertEquals(true, json.getBoolean("agree"))
    }

    @Test
    fun nullValuesAreLeftOut() {
        val json = json(RequestBodyBuilder().addParams("nickname", null).addParams("sex", 2).build())

        assertFalse(json.has("nickname"))
        assertEquals(1, json.length())
        assertEquals(2, json.getInt("sex"))
    }
}
