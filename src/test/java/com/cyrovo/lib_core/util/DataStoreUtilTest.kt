/*
 * Writes each value type through DataStoreUtil's blocking calls and reads it back, including a
 * data class stored as a model. Reading a key that was never written must return the default
 * passed in. setUp names the store and calls init before any test uses it, because the name is
 * read on first use.
 */
package com.cyrovo.lib_core.util

import android.app.Application
import com.cyrovo.lib_core.config.CyroVoCoreConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataStoreUtilTest {

    /**
     * It is a data class, so assertEquals compares the model read back field by field.
     */
    data class Sample(val name: String, val count: Int)

    @Before
    fun setUp() {
        // The store's file name is read once, when DataStoreUtil is first used.
        CyroVoCoreConfig.dataStoreName = "lib_core_test"
        DataStoreUtil.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun writtenValuesReadBack() {
        DataStoreUtil.writeBooleanBlock("bool", true)
        DataStoreUtil.writeIntBlock("int", 42)
        // 1 shl 40 is 1099511627776, which is above Int's range, so the value only survives if it
        // is stored as a Long.
        DataStoreUtil.writeLongBlock("long", 1L shl 40)
        DataStoreUtil.writeFloatBlock("float", 1.5f)
        DataStoreUtil.writeStringBlock("string", "hello")
        DataStoreUtil.writeModelBlock("model", Sample("a", 3))

        assertEquals(true, DataStoreUtil.readBooleanBlock("bool", false))
        assertEquals(42, DataStoreUtil.readIntBlock("int", 0))
        assertEquals(1L shl 40, DataStoreUtil.readLongBlock("long", 0L))
        // A delta of 0 demands the exact float. 1.5 is exactly representable, so a mismatch cannot
        // come from rounding.
        assertEquals(1.5f, DataStoreUtil.readFloatBlock("float", 0f), 0f)
        assertEquals("hello", DataStoreUtil.readStringBlock("string", ""))
        assertEquals(Sample("a", 3), DataStoreUtil.readModelBlock("model", Sample::class.java))
    }

    @Test
    fun absentKeysGiveTheDefault() {
        assertEquals(true, DataStoreUtil.readBooleanBlock("absent", true))
        assertEquals(7, DataStoreUtil.readIntBlock("absent", 7))
        assertEquals(8L, DataStoreUtil.readLongBlock("absent", 8L))
        assertEquals(2.5f, DataStoreUtil.readFloatBlock("absent", 2.5f), 0f)
        assertEquals("none", DataStoreUtil.readStringBlock("absent", "none"))
    }
}
