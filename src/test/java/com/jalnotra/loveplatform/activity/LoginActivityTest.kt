/*
 * Checks the WeChat login path with a fixed profile set on UMShareAPI in advance, so the
 * authorization returns it and the activity signs in with the stub backend. The test polls until
 * User holds a model, then checks the stored avatar, the mapped gender and the start of
 * HomeActivity.
 */
package com.jalnotra.loveplatform.activity

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import com.jalnotra.lib_service.user.User
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    @Test
    fun weChatLoginSignsInWithTheAccountsAvatarAndGender() {
        // The avatar URL points at the stub backend, so the stored value can be compared as the
        // same string.
        val avatar = TestBackend.host + "media/wx_avatar.png"
        UMShareAPI.setAccount(
            SHARE_MEDIA.WEIXIN,
            mapOf("openid" to "wx-openid-1", "gender" to "女", "profile_image_url" to avatar, "name" to "小红")
        )
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        login.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        login.findViewById<View>(R.id.iv_login_wechat).performClick()
        // Polls for at most ten seconds of wall time, idling the main looper each round and
        // sleeping 5 ms, since the sign-in finishes off the main thread and posts back.
        val end = System.currentTimeMillis() + 10_000
        while (User.userModel() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        assertEquals(avatar, User.avatar())
        // The profile's gender 女 is stored as sex 2.
        assertEquals(2, User.userModel()?.sex)
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }
}
