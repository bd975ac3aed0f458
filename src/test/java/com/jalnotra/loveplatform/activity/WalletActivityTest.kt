/*
 * Drives the wallet screen end to end under Robolectric against the test backend. openWallet signs
 * in, can seed owned items on the server, starts Home and opens WalletActivity from its drawer
 * entry. payForFirstTier waits for the six 影券 tiers, buys the first one and returns the toast that
 * follows. Each test then checks the server's order and the account's coin. The order is created
 * before payment completes, and the balance changes only once the server records the payment and
 * the 1006 event reaches the screen.
 */
package com.jalnotra.loveplatform.activity

import android.widget.TextView
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import androidx.recyclerview.widget.RecyclerView
import com.jalnotra.loveplatform.fragment.AssetGiftListFragment
import com.jalnotra.loveplatform.fragment.AssetMovieListFragment
import com.jalnotra.loveplatform.fragment.AssetPropsListFragment
import com.jalnotra.loveplatform.fragment.CouponRechargeFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Only the access matters: it runs once before any test in the class, and its value is
            // dropped.
            TestBackend.host
        }
    }

    /** Drawer → 钱包: the balance, the 影券 tiers, a tier's pay dialog. */
    private fun openWallet(mobile: String, owns: Map<Int, Int> = emptyMap()): WalletActivity {
        AppDriver.signIn(mobile)
        // Each pair is an item id and a count, added on the server before Home starts so the
        // wallet loads with them.
        owns.forEach { (prop, num) -> AppDriver.server { AppDriver.account().addItem(prop, num) } }
        val home = AppDriver.startHome()
        AppDriver.click(home.findViewById(R.id.tv_wallet))
        return AppDriver.open(home, WalletActivity::class.java)
    }

    private fun payForFirstTier(wallet: WalletActivity, method: Int?): String? {
        val tiers = AppDriver.fragment<CouponRechargeFragment>(wallet).binding.recyclerView
        // Waits until all six tier rows are bound before reading row 0.
        AppDriver.settle { tiers.childCount == 6 }
        assertEquals(listOf("60影券", "￥6.00"), AppDriver.texts(tiers.getChildAt(0)))
        AppDriver.click(tiers.getChildAt(0))
        // A null method keeps the popup's default payment choice, which the WeChat test relies on
        // to get a wechat order.
        method?.let { AppDriver.popup().findViewById<TextView>(it).performClick() }
        // Read before paying so the toast awaited next can be told apart from one already shown.
        val before = AppDriver.toastText()
        AppDriver.popup().findViewById<TextView>(R.id.tv_pay).performClick()
        return AppDriver.awaitToast(before)
    }

    @Test
    fun rechargeByWeChatFindsNoWeChatAndTheBalanceFollowsOnlyAConfirmedPayment() {
        val wallet = openWallet("13700000001")
        val balance = wallet.findViewById<TextView>(R.id.tv_wallet_num)
        assertEquals("30", AppDriver.awaitText(balance, "30"))

        assertEquals("未安装微信哦~", payForFirstTier(wallet, null))

        // single fails unless exactly one order exists for this user.
        val order = AppDriver.server { orders.single { it.userId == AppDriver.account().id } }
        assertEquals(listOf("wechat", 1, 1, null), listOf(order.payType, order.goodsType, order.goodsId, order.paidDay))
        assertEquals(30, AppDriver.account().coin)
        // the payment provider's notice, then the 1006 the recharge posts on success
        AppDriver.server { paid(order) }
        EventBus.getDefault().post(EventMessage<Any>(1006))
        // 30 plus the first tier's 60 影券 gives 90.
        assertEquals("90", AppDriver.awaitText(balance, "90"))
    }

    @Test
    fun anAlipayPaymentTheSdkDoesNotCompleteGrantsNothing() {
        val wallet = openWallet("13700000003")
        assertEquals("支付失败", payForFirstTier(wallet, R.id.rb_ailipay))

        val order = AppDriver.server { orders.single { it.userId == AppDriver.account().id } }
        // The order is recorded as alipay but never paid, so coin stays at 30.
        assertEquals(listOf("alipay", null, 30), listOf(order.payType, order.paidDay, AppDriver.account().coin))
    }

    @Test
    fun myAssetsListGiftsPropsAndTicketsAndATicketOpensItsInfo() {
        val wallet = openWallet("13700000002", mapOf(11 to 3, 3 to 2))
        AppDriver.click(AppDriver.find(wallet.window.decorView, "我的资产")!!)
        // These are lambdas, so each fragment is looked up only after its tab has been tapped.
        val owned = listOf<Pair<String, () -> RecyclerView>>(
            "礼物" to { AppDriver.fragment<AssetGiftListFragment>(wallet).binding.recyclerView },
            "道具" to { AppDriver.fragment<AssetPropsListFragment>(wallet).binding.recyclerView },
            "专属影券" to { AppDriver.fragment<AssetMovieListFragment>(wallet).binding.recyclerView }
        ).map { (tab, list) ->
            AppDriver.click(AppDriver.find(wallet.window.decorView, tab)!!)
            AppDriver.settle { list().childCount > 0 }
            AppDriver.texts(list())
        }
        // The 3 and 2 counts are the amounts seeded in openWallet.
        assertEquals(listOf(listOf("玫瑰", "3"), listOf("钥匙", "1"), listOf("观影券", "2")), owned)

        val tickets = AppDriver.fragment<AssetMovieListFragment>(wallet).binding.recyclerView
        AppDriver.click(tickets.getChildAt(0))
        assertEquals(listOf("观影券", "x2", "确定"), AppDriver.texts(AppDriver.popup()))
    }
}
