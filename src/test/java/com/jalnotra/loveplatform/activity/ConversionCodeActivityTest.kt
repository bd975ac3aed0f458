/*
 * Checks the exchange-code page end to end against the backend started by TestBackend: each test
 * signs in, opens the page from the home screen, types a code and taps the receive button. The
 * answer is read either from the toast that follows or from the popup listing what was granted.
 * The account is then read back to confirm what the server recorded. This class never resets the
 * server, so each test signs in with its own mobile number and keeps its own account.
 */
package com.jalnotra.loveplatform.activity

import android.widget.EditText
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversionCodeActivityTest {

    /**
     * Reading TestBackend.host runs its lazy initializer, which starts the server and sets the
     * host property before any test builds the application.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    /**
     * Signs in first, so the home screen and the code page load as that account, then reaches the
     * page by tapping its entry on the home screen.
     */
    private fun openCodes(mobile: String): ConversionCodeActivity {
        AppDriver.signIn(mobile)
        val home = AppDriver.startHome()
        AppDriver.click(home.findViewById(R.id.tv_conversion_code))
        return AppDriver.open(home, ConversionCodeActivity::class.java)
    }

    /** Types the code and taps 领取; answers the toast that follows, if [toast]. */
    private fun redeem(codes: ConversionCodeActivity, code: String, toast: Boolean = true): String? {
        // The toast text is read before the tap, so awaitToast is handed what was already showing.
        codes.findViewById<EditText>(R.id.ed_code).setText(code)
        val before = AppDriver.toastText()
        AppDriver.click(codes.findViewById(R.id.tv_receive))
        return if (toast) AppDriver.awaitToast(before) else null
    }

    @Test
    fun aCodeShowsWhatItGrantedAndAnEmptyOneIsRefused() {
        val codes = openCodes("13700000031")
        // A code of spaces alone is refused with the prompt to enter one.
        assertEquals("请输入兑换码", redeem(codes, "   "))

        // A granted code shows a popup instead of a toast, so the helper is told not to wait for
        // one; the surrounding spaces do not stop the code from matching.
        redeem(codes, " sushe2024 ", toast = false)
        AppDriver.settle { AppDriver.popup().isShown }
        assertEquals(listOf("恭喜获得", "影券", "x50", "钥匙", "x1", "确定"), AppDriver.texts(AppDriver.popup()))
        // After the grant the account holds 80 coin and 2 of item 2.
        assertEquals(listOf(80, 2), AppDriver.account().run { listOf(coin, itemCount(2)) })
    }

    @Test
    fun aCodeIsRedeemedOnceAndAnUnknownOrLapsedOneGetsTheServersMessage() {
        val codes = openCodes("13700000032")
        redeem(codes, "XINDONG520", toast = false)
        // Waits until the grant has reached the account (5 of item 11) before trying the same code
        // again.
        AppDriver.settle { AppDriver.account().itemCount(11) == 5 }
        assertEquals(listOf("您已兑换过该兑换码", "兑换码不存在", "兑换码已过期"),
            listOf("XINDONG520", "NOSUCHCODE", "SPRING2020").map { redeem(codes, it) })
        // None of the three refused codes changes the account: it still holds 5 of item 11, 1 of
        // item 3 and 30 coin.
        assertEquals(listOf(5, 1, 30), AppDriver.account().run { listOf(itemCount(11), itemCount(3), coin) })
    }
}
