/*
 * Checks that User keeps a login across a fresh init. After updateUser, init reloads the model
 * from DataStoreUtil storage; after clearUser, init finds nothing. setUp names the store and
 * initialises DataStoreUtil before User reads it.
 */
package com.jalnotra.lib_service.user

import android.app.Application
import com.cyrovo.lib_core.config.CyroVoCoreConfig
import com.cyrovo.lib_core.util.DataStoreUtil
import com.jalnotra.lib_service.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserTest {

    /**
     * The model's 42 and "abc" are what authorization joins into "42_abc".
     */
    private val model = UserModel(
        "杭州", "http://127.0.0.1/a.png", "2000-01-01", 42, "13800000000", "小明", "hi", 1,
        "abc", "u42", 0
    )

    @Before
    fun setUp() {
        // The store's file name is read once, when DataStoreUtil is first used.
        CyroVoCoreConfig.dataStoreName = "lib_service_test"
        DataStoreUtil.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun loginIsReadBackByANewInit() {
        User.updateUser(model)
        // init reloads the user from storage, as a new start of the app would.
        User.init()

        // Read back from storage, so an equal copy rather than the same object.
        assertNotSame(model, User.userModel())
        assertEquals(model, User.userModel())
        assertEquals("42_abc", User.authorization())
    }

    @Test
    fun clearedLoginStaysClearedAfterInit() {
        User.updateUser(model)
        User.clearUser()
        User.init()

        assertNull(User.userModel())
        assertNull(User.authorization())
    }
}
