/*
 * Checks where LauncherActivity routes from stored state. With the agreement flag false it shows a
 * popup whose confirm stores the flag and starts LoginActivity; with the flag true and a stored
 * user it starts HomeActivity. The flag lives in DataStoreUtil and the user in User, and uninstall
 * resets both after each test.
 */
package com.jalnotra.loveplatform.activity

import android.view.View
import com.cyrovo.lib_core.util.DataStoreUtil
import com.jalnotra.lib_service.model.UserModel
import com.jalnotra.lib_service.user.User
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    // DataStore outlives a test within the JVM: undo what a test stored, so the next one starts as installed anew
    @After
    fun uninstall() {
        // False is written rather than the key removed; the reads here use a default of false, so
        // both read the same.
        DataStoreUtil.writeBooleanBlock("is_app_agreement", false)
        User.clearUser()
    }

    @Test
    fun freshInstallShowsTheAgreementAndAgreeingOpensLogin() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // Runs delayed UI tasks too, so a popup posted with a delay is showing before the check.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)

        popup.contentView.findViewById<View>(R.id.rtv_ok).performClick()

        // The confirm button stores the flag before the next screen starts.
        assertTrue(DataStoreUtil.readBooleanBlock("is_app_agreement", false))
        // nextStartedActivity takes the intent off the shadow's queue.
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // LoginActivity is built from the very intent the launcher sent, so it must start from
        // what was passed.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        assertTrue(login.findViewById<View>(R.id.rtv_login).isShown)
    }

    @Test
    fun aStoredUserOpensHome() {
        DataStoreUtil.writeBooleanBlock("is_app_agreement", true)
        User.updateUser(UserModel("", "", "", 7, "13800000000", "小明", "", 1, "t7", "u7", 0))

        // setup alone must route: no popup is answered in this test.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

        assertEquals(HomeActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component?.className)
    }
}
