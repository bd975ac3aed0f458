/*
 * Covers the three event tabs (daily recharge, week and month cards, and gift packs) and the
 * server's rule that each reward is taken once. A typical test has the server record a paid order
 * for some goods and then opens the event page from its home-screen entry. It reads a fragment's
 * rows, scrolling each into view first. It then taps a row's button and checks the toast, the
 * button's new label and the account's coin and items. The last test skips the UI and calls
 * AppRepository twice for each reward.
 */
package com.jalnotra.loveplatform.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrovo.lib_core.model.BaseResponse
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.fragment.DailyRechargeFragment
import com.jalnotra.loveplatform.fragment.SuperBagFragment
import com.jalnotra.loveplatform.fragment.WeeklyMonthCardFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    /** Signs in, has the server confirm a payment for the goods, and opens the drawer entry's event tab. */
    private fun openEvent(mobile: String, goodsType: Int, goodsId: Int, entry: Int): EventActivity {
        AppDriver.signIn(mobile)
        AppDriver.server { paid(order(AppDriver.account(), goodsType, goodsId, "wechat")) }
        val home = AppDriver.startHome()
        AppDriver.click(home.findViewById(entry))
        return AppDriver.open(home, EventActivity::class.java)
    }

    /** The list's row at [position], scrolled to as a user does. */
    private fun row(list: RecyclerView, position: Int): View {
        AppDriver.settle { (list.adapter?.itemCount ?: 0) > position }
        list.scrollToPosition(position)
        AppDriver.settle { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the row's button and answers the toast. */
    private fun tap(row: View, button: Int): String? {
        val before = AppDriver.toastText()
        AppDriver.click(row.findViewById(button))
        return AppDriver.awaitToast(before)
    }

    @Test
    fun dailyRechargeGrantsAReachedGiftAndSendsAnUnreachedOneToTheWallet() {
        // Goods 2 of type 1 is a 30-yuan top-up, which is enough for the 6-yuan tier in row 0.
        val event = openEvent("13700000011", 1, 2, R.id.relative_daily_recharge) // 30 yuan paid today
        AppDriver.settle { event.findViewById<View>(R.id.shape_banner).isShown }
        val list = AppDriver.fragment<DailyRechargeFragment>(event).binding.recyclerView
        assertEquals(listOf("今日充值满6元", "今日已充值30元", "影券×20", "玫瑰×1", "领取"), AppDriver.texts(row(list, 0)))

        // Taking the gift turns the button to "已领取" and leaves the account at 350 coin and 1 of
        // item 11, the rose in the row.
        assertEquals("领取成功", tap(row(list, 0), R.id.tv_recharge))
        assertEquals("已领取", row(list, 0).findViewById<TextView>(R.id.tv_recharge).text)
        assertEquals(listOf(350, 1), AppDriver.account().run { listOf(coin, itemCount(11)) })

        // Row 2 is a tier above what was paid, so its button sends the user to the wallet instead.
        val unreached = row(list, 2).findViewById<TextView>(R.id.tv_recharge)
        assertEquals("去充值", unreached.text)
        AppDriver.click(unreached)
        AppDriver.open(event, WalletActivity::class.java)
    }

    @Test
    fun aRunningCardGivesTodaysGiftAndAnotherOpensThePayDialog() {
        // Goods 1 of type 2 is the week card, bought for this account.
        val event = openEvent("13700000012", 2, 1, R.id.tv_weekly_monthly_card) // the week card bought
        val list = AppDriver.fragment<WeeklyMonthCardFragment>(event).binding.recyclerView
        assertEquals(listOf("周卡", "开通立得60影券，7天内每天可领10影券和1把钥匙", "剩余7天", "领取"), AppDriver.texts(row(list, 0)))

        // Today's gift leaves 100 coin and 2 of item 2.
        assertEquals("领取成功", tap(row(list, 0), R.id.tv_get))
        assertEquals("已领取", row(list, 0).findViewById<TextView>(R.id.tv_get).text)
        assertEquals(listOf(100, 2), AppDriver.account().run { listOf(coin, itemCount(2)) })

        // Row 1 is an unbought card, so its button opens the pay dialog; paying through WeChat
        // there ends in the not-installed toast.
        assertEquals(listOf("￥98", "开通"), AppDriver.texts(row(list, 1)).takeLast(2))
        AppDriver.click(row(list, 1).findViewById(R.id.tv_get))
        val before = AppDriver.toastText()
        AppDriver.popup().findViewById<View>(R.id.tv_pay).performClick()
        assertEquals("未安装微信哦~", AppDriver.awaitToast(before))
    }

    @Test
    fun aBoughtGiftPackIsTakenAndItsRowShowsItOnce() {
        // Goods 1 of type 4 is the new user's pack, bought for this account.
        val event = openEvent("13700000013", 4, 1, R.id.tv_super_bag) // the new user's pack bought
        val list = AppDriver.fragment<SuperBagFragment>(event).binding.recyclerView
        assertEquals(listOf("新人礼包", "限购1次", "每个账号限购1次", "影券×60", "钥匙×2", "玫瑰×3", "领取"),
            AppDriver.texts(row(list, 0)))

        assertEquals("领取成功", tap(row(list, 0), R.id.tv_buy))
        assertEquals("已领取", row(list, 0).findViewById<TextView>(R.id.tv_buy).text)
        val gaps = listOf(2, 0).map { row(list, it).findViewById<RecyclerView>(R.id.rv_super).itemDecorationCount }
        assertEquals(listOf(1, 1), gaps) // rows rebound as they scroll keep one gap
        // After the pack is taken the account holds 90 coin, 3 of item 2 and 3 of item 11.
        assertEquals(listOf(90, 3, 3), AppDriver.account().run { listOf(coin, itemCount(2), itemCount(11)) })

        // Row 1 is an unbought pack, so its button opens the buy popup.
        AppDriver.click(row(list, 1).findViewById(R.id.tv_buy))
        assertTrue(AppDriver.popup().isShown)
    }

    @Test
    fun eachRewardIsTakenOnce() {
        AppDriver.signIn("13700000014")
        // Pays for the same three goods as the tests above, this time through Alipay, before any
        // reward is requested.
        AppDriver.server { listOf(1 to 1, 2 to 1, 4 to 1).forEach { (type, id) -> paid(order(AppDriver.account(), type, id, "alipay")) } }
        val takes = listOf<suspend () -> BaseResponse<*>>({ AppRepository.getDailyRechargeGift(1) },
            { AppRepository.getWeekMonthCardGift(1) }, { AppRepository.getGiftPack(1) },
            { AppRepository.dailyIntegralObtain(2, 2) })
        // Each request runs twice in a row, giving eight answers in order.
        val answers = runBlocking { takes.flatMap { take -> listOf(take().msg, take().msg) } }
        // For the gift pack, the second request says the pack must be bought first, not that it
        // was already taken today.
        assertEquals(listOf("领取成功", "今日已领取", "领取成功", "今日已领取", "领取成功", "请先购买新人礼包", "领取成功", "今日已领取"),
            answers)
        assertEquals(240, AppDriver.account().coin) // 30 + 60 paid tier + 60 card opened, then 20 + 10 + 60 taken
    }
}
