/*
 * Tests LoginViewModel's SMS login against the stub server without any activity, by idling
 * Robolectric's main looper where its callbacks run. requestCode asks for a code and waits for the
 * confirmation toast, and the toast helper reads text from the custom view that ToastUtils shows.
 * The tests cover a new user signing in with the code the server issued, a second send restarting
 * the countdown, and a wrong code showing the server's message. The signed-in user is cleared
 * after each test.
 */
package com.jalnotra.loveplatform.viewmodel

import android.os.Looper
import android.widget.TextView
import com.jalnotra.lib_service.user.User
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    /**
     * JUnit builds a new instance of the class for each test, so each test gets its own view model
     * and countdown.
     */
    private val viewModel = LoginViewModel()

    @After
    fun signOut() {
        // Clearing the stored user keeps one test's login from being seen by the next.
        User.clearUser()
    }

    /** Idles the main looper (where the view model's callbacks run) until done, for at most 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The loop stops silently at the deadline; the assertions that follow are what fail a test
        // that times out.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Sleeping 5 ms between idles gives the network call time to post its result to the
            // looper.
            Thread.sleep(5)
        }
    }

    /** The latest toast's text: the app's ToastUtils shows it in a view of its own, in android.R.id.message. */
    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun requestCode(mobile: String) {
        viewModel.getSms(mobile)
        idleUntil { toastText() == "验证码已发送" }
        assertEquals("验证码已发送", toastText())
    }

    @Test
    fun theSmsCodeLogsInANewUserWithAToken() {
        requestCode("13712340001")

        // StubServer.captcha gives the code the server issued for this mobile, so the login uses
        // the valid one.
        viewModel.phoneLogin("13712340001", StubServer.captcha("13712340001"))
        idleUntil { User.userModel() != null }

        val user = User.userModel()!!
        assertEquals("13712340001", user.mobile)
        assertEquals(1, user.register)
        assertTrue(user.token.isNotEmpty())
        // After a first registration, the view model posts "4" to its behaviour LiveData.
        assertEquals("4", viewModel.recordUserBehaviorMuLd.value)
    }

    @Test
    fun aSecondSendRestartsTheCountdownInsteadOfRunningTwo() {
        requestCode("13712340003")
        // Looper time is advanced 10.5 s, so the first countdown is partway through when the
        // second send starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_500))
        // The toast record is reset, so the second requestCode waits for a fresh confirmation
        // toast instead of seeing the first one.
        ShadowToast.reset()
        requestCode("13712340003")

        // the first countdown would reach 0 at 60 s and free the button; the second one is at 11 then
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(49_700))

        // The second countdown started about 10.5 s in. 49.7 s later, about 49 whole seconds have
        // passed for it, so 60 − 49 leaves 11.
        assertEquals(11, viewModel.cutDownMuLd.value)
    }

    @Test
    fun aWrongCodeShowsTheServersMessage() {
        requestCode("13712340002")
        // Whichever code the server issued, a different six-digit code is chosen, so the login is
        // always wrong.
        val wrong = if (StubServer.captcha("13712340002") == "000000") "111111" else "000000"

        viewModel.phoneLogin("13712340002", wrong)
        idleUntil { toastText() != "验证码已发送" }

        assertEquals("验证码错误", toastText())
        assertNull(User.userModel())
    }
}
