/*
 * Checks two parts of the Love tab on Home: the live page's lists, and the event entry whose web
 * dialog is driven through its JavaScript bridge. The event test flips the seeded activity state
 * in StubServer's data and starts a new Home to see the entry appear. It then calls the
 * AndroidInterface methods directly and checks the dialog's title bar, toast, loading dialog, back
 * navigation and close.
 */
package com.jalnotra.loveplatform.fragment

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jalnotra.lib_service.web.CommonWebDialog
import com.jalnotra.lib_service.web.js.AndroidInterface
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.activity.HomeActivity
import com.jalnotra.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoveFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    /**
     * first throws if Home holds no LoveFragment.
     */
    private fun love(home: HomeActivity) = home.supportFragmentManager.fragments.first { it is LoveFragment }

    @Test
    fun theLiveTabListsLiveAndReplays() {
        AppDriver.signIn("13700000041")
        val love = love(AppDriver.startHome())
        AppDriver.click(AppDriver.withText(love.requireView(), "直播")!!)
        // Tapping 直播 moves the pager to page 2.
        assertEquals(2, love.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem)
        val live = love.childFragmentManager.fragments.first { it is LiveFragment }
        AppDriver.click(AppDriver.withText(live.requireView(), "回看")!!)
        // Every child list, live and replay, must show the same four actors in this order, and a
        // child that is not a LiveListFragment fails the cast.
        for (list in live.childFragmentManager.fragments) {
            assertEquals(listOf("林夏", "顾言", "苏念", "陈默"), (list as LiveListFragment).adapter.data.map { it.realName })
        }
    }

    @Test
    fun theEventEntryOpensItsPageWhoseBridgeDrivesTheDialog() {
        AppDriver.signIn("13700000042")
        val activity = StubServer.state().data.getAsJsonObject("activity")
        // Edits the seeded data in place; this class never calls StubServer.reset.
        activity.addProperty("state", 0)
        assertFalse(love(AppDriver.startHome()).requireView().findViewById<View>(R.id.iv_gif).isShown)
        activity.addProperty("state", 1)
        // A new Home is started so the entry is read with state 1.
        val home = AppDriver.startHome()
        val entry = love(home).requireView().findViewById<View>(R.id.iv_gif)
        assertTrue(entry.isShown)

        AppDriver.click(entry)
        val dialog = ShadowDialog.getLatestDialog() as CommonWebDialog
        val web = dialog.agentWeb!!.webCreator.webView
        assertEquals(TestBackend.host + "media/event_summer.html", shadowOf(web).lastLoadedUrl)
        // the page calls the bridge as a script would (no script runs here)
        val page = shadowOf(web).getJavascriptInterface("appMethod") as AndroidInterface
        page.setTitle("夏日活动")
        page.setBarRightText("规则")
        page.setBarRightIcon(TestBackend.host + "media/prop_coin.png")
        page.showToast("领取成功")
        // Waits for the icon set through the bridge before checking the title and the right text.
        AppDriver.settle { dialog.findViewById<View>(R.id.img_right)!!.isShown }
        assertEquals("夏日活动", dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("规则", dialog.findViewById<TextView>(R.id.tv_right)!!.text.toString())
        assertEquals("领取成功", AppDriver.toastText())
        page.showLoadingDialog()
        AppDriver.settle()
        // The latest dialog is now the loading dialog shown through the bridge.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        page.hideLoadingDialog()
        AppDriver.settle()
        assertFalse(loading.isShowing)

        // two pages further in (the WebView's history, as links would fill it), the back arrow goes one page back
        val pages = listOf("media/event_summer.html", "media/share.html", "media/event_summer.html?page=2")
        pages.forEach { shadowOf(web).pushEntryToHistory(TestBackend.host + it) }
        // History ends at page=2, so one step back lands on share.html and the dialog stays open.
        AppDriver.click(dialog.findViewById(R.id.img_left)!!)
        assertEquals(TestBackend.host + pages[1], web.copyBackForwardList().currentItem?.url)
        assertTrue(dialog.isShowing)
        // finish from the page closes the dialog.
        page.finish()
        AppDriver.settle()
        assertFalse(dialog.isShowing)
    }
}
