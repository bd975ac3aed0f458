/*
 * Drives HomeActivity under Robolectric against the stub server: a signed-in account is seeded
 * through StubServer.state(), Home is started, and views are read after the main looper or a
 * settle loop has run. openDrawer is shared by all three tests: it taps the Love tab's avatar and
 * steps the drawer until it reports open. The first test walks the drawer's badges, its entries
 * and the bottom tabs. The other two exercise the sign-in popup, once for a first sign-in and once
 * when today's date is already stored. Server state is changed between UI steps, so assertions
 * rely on the screen reading it again when it reopens.
 */
package com.jalnotra.loveplatform.activity

import android.os.Looper
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.fragment.DiscoverFragment
import com.jalnotra.loveplatform.fragment.LoveFragment
import com.jalnotra.loveplatform.fragment.MessageFragment
import com.jalnotra.loveplatform.fragment.MineFragment
import com.jalnotra.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * No StubServer.reset() runs in this class; the three tests sign in with different mobile numbers.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // The value is dropped: the read is there for what loading TestBackend does, before
            // any test in the class runs.
            TestBackend.host
        }
    }

    /** Taps the Love tab's avatar and lets the drawer slide in (frames are run by hand: nothing draws here). */
    private fun openDrawer(home: HomeActivity): DrawerLayout {
        // first throws if Home has not added a LoveFragment yet, so this must run after startHome.
        val love = home.supportFragmentManager.fragments.first { it is LoveFragment }
        AppDriver.click(love.requireView().findViewById(R.id.iv_user_icon))
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer's slide only advances when computeScroll is called, so it is the work handed
        // to each step of the 640 that AppDriver.pass is given.
        AppDriver.pass(640) { drawer.computeScroll() }
        // Fails here, not in the caller, when the slide did not finish.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        return drawer
    }

    @Test
    fun tabsShowTheirScreensAndTheDrawerOpensEachEntry() {
        val user = AppDriver.signIn("13800000003")
        val state = StubServer.state()
        val account = state.accounts[user.id]!!
        // Seeds an unclaimed pack count of 2 and a card valid three days past the stub's today;
        // the drawer then shows 1 on the card badge and 2 on the pack badge.
        account.giftPacksUnclaimed[1] = 2
        account.cardUntil[1] = state.today().plusDays(3).toString()
        val home = AppDriver.startHome()
        // The dot sits inside the message tab's own layout; it must show at start and clear at the
        // end once every notice and inbox item is read.
        val messageDot = home.findViewById<View>(R.id.tab_message).findViewById<View>(R.id.msgView)
        assertTrue(messageDot.isShown)

        val drawer = openDrawer(home)
        val texts = AppDriver.texts(drawer)
        assertTrue(texts.containsAll(listOf("柚子茶", "素社号：${user.uniqueId}", "每天都要开开心心", "签到")))
        // the avatar is the server's picture, decoded from the network (the placeholder comes from a resource)
        val avatar = home.findViewById<ImageView>(R.id.iv_user_icon)
        // createdFromResId is -1 for a bitmap not made from a resource, so it tells the network
        // picture from the placeholder; the next line asserts the same condition because settle's
        // outcome is not checked.
        AppDriver.settle { shadowOf((avatar.drawable as BitmapDrawable).bitmap).createdFromResId == -1 }
        assertEquals(-1, shadowOf((avatar.drawable as BitmapDrawable).bitmap).createdFromResId)
        val cardPoint = home.findViewById<TextView>(R.id.tv_point_monthly_card)
        val packPoint = home.findViewById<TextView>(R.id.tv_point_value_package)
        // Comparing a pair reports both badge texts in one failure message.
        assertEquals("1" to "2", cardPoint.text.toString() to packPoint.text.toString())

        // the card's gift and the packs taken: the points go on the next opening
        account.cardClaimed[1] = state.today().toString()
        // These writes change only server state; the drawer is closed without animation and opened
        // again so the app reads them anew, after which both badges must be hidden.
        account.giftPacksUnclaimed.clear()
        drawer.closeDrawer(GravityCompat.START, false)
        openDrawer(home)
        assertFalse(cardPoint.isShown || packPoint.isShown)

        // Each drawer entry is paired with the EventActivity page it must open, checked through
        // the ViewPager's currentItem: 0, 1 and 2.
        val entries = listOf(R.id.relative_daily_recharge to 0, R.id.tv_weekly_monthly_card to 1, R.id.tv_super_bag to 2)
        for ((entry, tab) in entries) {
            home.findViewById<View>(entry).performClick()
            assertEquals(tab, AppDriver.open(home, EventActivity::class.java).findViewById<ViewPager>(R.id.view_pager).currentItem)
        }
        val screens = listOf(R.id.tv_wallet to WalletActivity::class.java, R.id.tv_task to TaskActivity::class.java,
            R.id.tv_conversion_code to ConversionCodeActivity::class.java, R.id.linear_feedback to FeedbackActivity::class.java)
        for ((entry, screen) in screens) {
            home.findViewById<View>(entry).performClick()
            AppDriver.open(home, screen)
        }

        // Each click must leave exactly one visible fragment of the listed class; comparing whole
        // lists also fails when a second fragment stays visible.
        for ((tab, screen) in listOf(R.id.tab_discover to DiscoverFragment::class.java, R.id.tab_mine to MineFragment::class.java,
            R.id.tab_love to LoveFragment::class.java)) {
            home.findViewById<View>(tab).performClick()
            // Runs the fragment transaction the click posted on the main looper before visibility
            // is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(screen), home.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass })
        }
        // all read: the message tab's own count clears the dot
        state.list("notices").forEach { account.readNoticeIds.add(it.asJsonObject["id"].asInt) }
        // With the notice ids above, nothing unread remains for the message tab's count.
        account.inbox.forEach { it.read = true }
        AppDriver.click(home.findViewById(R.id.tab_message))
        assertEquals(listOf(MessageFragment::class.java), home.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass })
        // The dot clears only after the message tab reloads its count, hence the wait before the
        // assert.
        AppDriver.settle { !messageDot.isShown }
        assertFalse(messageDot.isShown)
    }

    /** The window of the popup shown last (SignDialog and the reward grid are popups). */
    private fun popup(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

    /**
     * A fresh account has no sign dates, so the drawer label starts as 签到.
     */
    @Test
    fun signingInFromTheDrawerGrantsTodaysPrize() {
        val user = AppDriver.signIn("13700000012")
        val account = StubServer.state().accounts[user.id]!!
        val home = AppDriver.startHome()
        val label = openDrawer(home).findViewById<TextView>(R.id.tv_sign_in_day)
        assertEquals("签到", label.text.toString())

        AppDriver.click(label)
        val sign = popup()
        // The popup's list alternates day label and prize, as its first four texts show; 14 texts
        // come back in all.
        val days = AppDriver.texts(sign.findViewById(R.id.recyclerView))
        assertEquals(listOf("第1天", "影券x5", "第2天", "ss币x10"), days.take(4))
        assertEquals(14, days.size)
        val coins = account.coin
        AppDriver.click(sign.findViewById(R.id.tv_sign))

        // Day 1's prize is 影券x5, and account.coin grows by exactly 5, so 影券 is what coin counts.
        assertEquals(coins + 5, account.coin)
        // The server records exactly one date, today's, and the label turns to 已签到 without
        // reopening the drawer.
        assertEquals(listOf(StubServer.state().today().toString()), account.signDates)
        assertEquals("已签到", label.text.toString())
        // popup() now answers the newer reward grid, which lists only the prize just granted.
        assertEquals(listOf("影券", "x5"), AppDriver.texts(popup().findViewById(R.id.recyclerView)))
        // sign still holds the first popup's view; its first day row shows the received mark.
        assertTrue(sign.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<View>(R.id.iv_sign_receive).isShown)
    }

    @Test
    fun aSecondSignInOnTheSameDayIsRefused() {
        val user = AppDriver.signIn("13700000013")
        val account = StubServer.state().accounts[user.id]!!
        // Today's date is stored before Home starts, so the label reads 已签到 on first open.
        account.signDates.add(StubServer.state().today().toString())
        val home = AppDriver.startHome()
        val label = openDrawer(home).findViewById<TextView>(R.id.tv_sign_in_day)
        assertEquals("已签到", label.text.toString())

        AppDriver.click(label)
        val coins = account.coin
        // The tap reaches the server anyway; it refuses, and coin stays as read just before.
        AppDriver.click(popup().findViewById(R.id.tv_sign))

        assertEquals("今日已签到，明天再来吧", AppDriver.awaitToast(null))
        assertEquals(coins, account.coin)
    }
}
