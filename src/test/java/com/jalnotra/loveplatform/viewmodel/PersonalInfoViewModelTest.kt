/*
 * Tests PersonalInfoViewModel and EditNicknameViewModel against the stub server, signing in
 * through AppRepository directly and storing the result with User.updateUser. The await extension
 * observes a LiveData and idles the main looper until it emits. One test changes the nickname,
 * then reloads the user data and checks both the view model and the stored user. The other stores
 * a token made stale by a second sign-in, and checks that loading clears the user and starts
 * LoginActivity.
 */
package com.jalnotra.loveplatform.viewmodel

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import com.jalnotra.lib_service.model.UserModel
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.user.User
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.activity.LoginActivity
import com.jalnotra.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PersonalInfoViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    @After
    fun signOut() {
        User.clearUser()
    }

    /** Signs the mobile in by SMS code, as LoginViewModel does; answers the server's UserModel. */
    private fun signIn(mobile: String): UserModel = runBlocking {
        AppRepository.getCaptcha(mobile)
        AppRepository.mobileLogin(mobile, StubServer.captcha(mobile)).data!!
    }

    /**
     * Idles the main looper (where the view model's callbacks run) until the LiveData, not set
     * before, gets a value, for at most 10 s.
     */
    private fun <T> LiveData<T>.await() {
        var set = false
        // The observer is never removed, and any emission counts. A LiveData that already held a
        // value would count as set at once, which is why the value must not be set before.
        observeForever { set = true }
        val end = System.currentTimeMillis() + 10_000
        while (!set && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("no value", set)
    }

    @Test
    fun aNewNicknameShowsInTheUserData() {
        // The user is stored before the editor runs, so its request carries this user's token.
        User.updateUser(signIn("13712340003"))
        val editor = EditNicknameViewModel()
        editor.updateNickname("小橙子")
        editor.finishAcMuLd.await()

        val info = PersonalInfoViewModel()
        info.getUserData()
        // The reload is awaited separately, so the nickname checked comes from the server, not
        // from the edit's own result.
        info.updateUserDataMuLd.await()

        assertEquals("小橙子", info.updateUserDataMuLd.value!!.nickname)
        assertEquals("小橙子", User.nickname())
    }

    @Test
    fun aStaleTokenSendsTheUserBackToLogin() {
        val first = signIn("13712340004")
        // The second sign-in is not stored; the first user's token is then stored, and the server
        // no longer accepts it.
        signIn("13712340004") // signing in again elsewhere makes the first token stale
        User.updateUser(first)

        val info = PersonalInfoViewModel()
        info.getUserData()
        info.showLoadErrorLayoutMuLd.await()

        assertNull(User.userModel())
        // The started activity is read from the application, since no activity exists in this
        // test.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context such as the application.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
