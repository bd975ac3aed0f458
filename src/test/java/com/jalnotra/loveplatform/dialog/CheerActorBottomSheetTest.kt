package com.jalnotra.loveplatform.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.activity.HomeActivity
import com.jalnotra.loveplatform.fragment.ActorRewardFragment
import com.jalnotra.loveplatform.fragment.ActorCallFollowFragment
import com.jalnotra.loveplatform.fragment.RoleRankFragment
import com.jalnotra.loveplatform.rankPage
import com.jalnotra.loveplatform.row
import com.jalnotra.loveplatform.tap
import com.jalnotra.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheerActorBottomSheetTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    @Before
    fun freshServer() = StubServer.reset()

    /** From Home: the rankings' role row [row], its 应援 button; answers the cheer sheet it opens. */
    private fun cheerSheet(home: HomeActivity, row: Int): CheerActorBottomSheet {
        val rank = AppDriver.rankPage(home)
        AppDriver.click(rank.requireView().findViewById(R.id.tv_role))
        val roles = rank.childFragmentManager.fragments.first { it is RoleRankFragment }.requireView()
        AppDriver.settle { roles.findViewById<RecyclerView>(R.id.recyclerView).childCount > 0 }
        AppDriver.tap(AppDriver.row(roles.findViewById(R.id.recyclerView), row).findViewById(R.id.tv_pink))
        return home.supportFragmentManager.findFragmentByTag(CheerActorBottomSheet::class.simpleName) as CheerActorBottomSheet
    }

    @Test
    fun anOwnedGiftThenAPaidOneRaiseTheActorsHeatAndTooFewCoinsAreRefused() {
        AppDriver.signIn("13700001201")
        val user = AppDriver.account().also { AppDriver.server { it.addItem(11, 1) } } // a rose owned
        val sheet = cheerSheet(AppDriver.startHome(), 0) // 林夏
        val page = sheet.childFragmentManager.fragments.first { it is ActorCallFollowFragment }.requireView()
        val grid = page.findViewById<RecyclerView>(R.id.recyclerView)
        val hot = page.findViewById<TextView>(R.id.tv_actor_hot)
        AppDriver.settle { grid.childCount == 4 && hot.text.isNotEmpty() }
        assertEquals(listOf("林夏", "热度值:15250", "x1", "玫瑰", "活动获取", "应援棒", "30影券"), AppDriver.texts(page).take(7))

        /** Selects gift [cell] and gives it; answers the toast. */
        fun give(cell: Int): String? {
            AppDriver.tap(grid.getChildAt(cell).findViewById(R.id.view_bg))
            val before = AppDriver.toastText()
            AppDriver.tap(grid.getChildAt(cell).findViewById(R.id.tv_shopping))
            return AppDriver.awaitToast(before)
        }
        // the owned rose first: it is used up, the price shows, the heat and the user's place rise
        assertEquals("打赏玫瑰成功", give(0))
        AppDriver.settle { hot.text.toString() == "热度值:15260" }
        assertEquals(listOf("热度值:15260", "玫瑰", "10影券"), AppDriver.texts(page).subList(1, 4))
        assertEquals(listOf(0, 30, 10), listOf(user.itemCount(11), user.coin, user.cheered[1]))
        // none owned: paid in 影券
        assertEquals("打赏应援棒成功", give(1))
        AppDriver.settle { hot.text.toString() == "热度值:15295" }
        assertEquals(listOf(0, 45), listOf(user.coin, user.cheered[1]))
        // none owned and too few 影券: refused, nothing changes
        assertEquals("影券不足，请充值", give(2))
        assertEquals(listOf(0, 45, 2), listOf(user.coin, user.cheered[1], AppDriver.server { cheers.count { it.userId == user.id } }))
    }

    /** The sheet's 真爱榜 tab, its first page shown. */
    private fun board(sheet: CheerActorBottomSheet): ActorRewardFragment {
        AppDriver.click(AppDriver.withText(sheet.requireView(), "真爱榜")!!)
        return (sheet.childFragmentManager.fragments.first { it is ActorRewardFragment } as ActorRewardFragment).also { board ->
            AppDriver.settle { board.binding.clHeader.isShown }
        }
    }

    @Test
    fun theSupporterBoardShowsThePodiumThenTheRestFromRankFourPaged() {
        AppDriver.signIn("13700001202")
        val home = AppDriver.startHome()
        // 林夏 has one supporter: the podium's other places stay empty
        var sheet = cheerSheet(home, 0)
        var board = board(sheet)
        val shown = { b: ActorRewardFragment -> listOf(b.binding.shapeAvatar1, b.binding.shapeAvatar2, b.binding.shapeAvatar3).map { it.isShown } }
        assertEquals(listOf(true, false, false), shown(board))
        assertEquals(listOf("小鹿乱撞", "应援值：50"), AppDriver.texts(board.binding.clHeader))
        sheet.dismiss()

        // 顾言: two seeded supporters and twelve more (粉丝k gave 10k)
        AppDriver.server { (1..12).forEach { cheer(createAccount().apply { nickname = "粉丝$it" }, 2, 1, it, now()) } }
        sheet = cheerSheet(home, 1)
        board = board(sheet)
        assertEquals(listOf(true, true, true), shown(board))
        assertEquals(listOf("小鹿乱撞", "应援值：150", "粉丝12", "应援值：120", "粉丝11", "应援值：110"),
            AppDriver.texts(board.binding.clHeader))
        // the rest from rank 4: the first page's seven, then the next page's four
        AppDriver.settle { board.adapter.data.size == 11 }
        val rows = AppDriver.texts(board.binding.recyclerView)
        assertEquals(listOf("4", "粉丝10", "应援值：100"), rows.take(3))
        assertEquals(listOf("14", "粉丝1", "应援值：10"), rows.dropLast(1).takeLast(3))
    }
}
