/*
 * Drives the signed-in user's Mine tab end to end against a stub server, through AppDriver helpers
 * that sign in, start the home screen, tap views and wait for asynchronous loads. Each test first
 * seeds server state, either inside AppDriver.server blocks or through the server's own calls,
 * then starts HomeActivity and reads the profile texts and the pager's child list fragments. The
 * first test walks the followed-story page, the user's own dynamics page and the buttons that open
 * other screens. The second opens a supported actor's cheer history and recreates that screen to
 * check its two pages load again.
 */
package com.jalnotra.loveplatform.fragment

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.activity.PersonalInfoActivity
import com.jalnotra.loveplatform.activity.SettingActivity
import com.jalnotra.loveplatform.activity.StoryActivity
import com.jalnotra.loveplatform.activity.UserCallActorHistoryActivity
import com.jalnotra.loveplatform.activity.WalletActivity
import com.jalnotra.loveplatform.mine
import com.jalnotra.loveplatform.row
import com.jalnotra.loveplatform.tap
import com.jalnotra.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Both tests run on a Robolectric screen fixed at 360dp wide and 1000dp high.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class MineFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // The property is read once, before any test in the class, only for the effect of
            // reading it; its value is discarded.
            TestBackend.host
        }
    }

    /**
     * The server state is reset before each test, so the followed story and the cheer one test
     * adds are not seen by the other.
     */
    @Before
    fun freshServer() = StubServer.reset()

    @Test
    fun mineShowsTheProfileItsTabsAndOpensItsScreens() {
        AppDriver.signIn("13800000001") // 小鹿乱撞 (seeded)
        // The account is changed on the server before the home screen starts, so the first load of
        // the followed-story list already includes story 2.
        AppDriver.server { AppDriver.account().followedStories.add(2) } // 追番: 雨夜来信
        val home = AppDriver.startHome()
        val mine = AppDriver.mine(home)
        // The ids are listed in the same order as the expected strings on the next line, so the
        // two lists are compared position by position.
        val shown = listOf(R.id.tv_username, R.id.tv_su_she, R.id.tv_profile, R.id.tv_like_num, R.id.tv_follow_num, R.id.tv_fans_num, R.id.tv_diamond_num)
        assertEquals(listOf("小鹿乱撞", "10088001", "为顾言疯狂打call", "2", "3", "1", "120"),
            shown.map { mine.requireView().findViewById<TextView>(it).text.toString() })

        // 追番 lists the followed story; its row opens the story where the user is
        val stories = AppDriver.fragment<ScriptListFragment>(home)
        // The list loads asynchronously, so the test waits until the adapter holds data before
        // reading ids or rows.
        AppDriver.settle { stories.adapter.data.isNotEmpty() }
        assertEquals(listOf(2), stories.adapter.data.map { it.id })
        val row = AppDriver.row(stories.bindingRecyclerView(), 0) // 雨夜来信 is finished
        assertEquals(listOf("完结", "全2集"), listOf(R.id.tv_label, R.id.tv_chaper_num).map { row.findViewById<TextView>(it).text.toString() })
        AppDriver.tap(row)
        val story = AppDriver.started(home)
        // The activity's class name and its "arg3" extra are paired, so one assertion checks both
        // that StoryActivity opened and that it opened story 2.
        assertEquals(StoryActivity::class.java.name to 2, story.component?.className to story.getIntExtra("arg3", 0))

        // Selecting pager item 1 is what makes DynamicListFragment available to the lookup on the
        // next line.
        mine.binding.viewPager.currentItem = 1 // 动态: my own
        val dynamics = AppDriver.fragment<DynamicListFragment>(home)
        AppDriver.settle { dynamics.adapter.data.isNotEmpty() }
        assertEquals(listOf(1), dynamics.adapter.data.map { it.id })

        // Each button is tapped in turn; two different buttons lead to PersonalInfoActivity, and
        // each check reads only the activity started by that tap.
        for ((button, screen) in listOf(R.id.iv_user_icon to PersonalInfoActivity::class.java, R.id.tv_edit_info to PersonalInfoActivity::class.java,
            R.id.linear_shop to WalletActivity::class.java, R.id.iv_setting to SettingActivity::class.java)) {
            AppDriver.tap(mine.requireView().findViewById(button))
            assertEquals(screen.name, AppDriver.started(home).component?.className)
        }
    }

    @Test
    fun mySupportedActorsOpenTheirBoardAndCheers() {
        val me = AppDriver.signIn("13712340041")
        // The cheer is recorded on the server for the signed-in account before home starts, so the
        // supported-actor list is not empty on its first load.
        AppDriver.server { cheer(accounts[me.id]!!, 2, 4, 1, now()) } // a 星光皇冠 for 顾言
        val home = AppDriver.startHome()
        val mine = AppDriver.mine(home)
        // Pager item 2 holds ActorListFragment.
        mine.binding.viewPager.currentItem = 2 // 应援
        val actors = AppDriver.fragment<ActorListFragment>(home)
        AppDriver.settle { actors.adapter.data.isNotEmpty() }
        val row = AppDriver.row(actors.bindingRecyclerView(), 0)
        assertEquals(listOf("顾言", "深夜咖啡馆的店主", "14646"), AppDriver.texts(row))
        assertEquals(listOf(2), actors.adapter.data.map { it.id })
        row.performClick()
        // An ActivityController is taken rather than the bare activity, because the test needs it
        // later to recreate the screen.
        val page = AppDriver.controller(home, UserCallActorHistoryActivity::class.java)
        val history = page.get()
        // Only the first three texts in the window are compared: the title, the actor's name and
        // the cheer value.
        assertEquals(listOf("应援记录", "顾言", "14646"), AppDriver.texts(history.window.decorView).take(3))

        val board = AppDriver.fragment<ActorRewardFragment>(history).binding
        // The board fills asynchronously; an empty top name means it has not loaded yet.
        AppDriver.settle { board.tvNameTop1.text.isNotEmpty() }
        assertEquals(listOf(me.nickname, "应援值：666", "小鹿乱撞", "应援值：150", "柚子茶", "应援值：30"),
            listOf(board.tvNameTop1, board.tvReward1, board.tvNameTop2, board.tvReward2, board.tvNameTop3, board.tvReward3).map { it.text.toString() })
        history.findViewById<ViewPager>(R.id.view_pager).currentItem = 1 // 应援记录: the newest first
        val cheers = AppDriver.fragment<UserCallActorHistoryFragment>(history)
        AppDriver.settle { cheers.adapter.data.isNotEmpty() }
        assertEquals(listOf(me.nickname, "刚刚", "赠送 应援值X666"), AppDriver.texts(AppDriver.row(cheers.bindingRecyclerView(), 0)))
        // The rewards are expected in exactly this order, with the user's 666 first and the other
        // entries after it.
        assertEquals(listOf(666, 30, 80, 70), cheers.adapter.data.map { it.reward })

        // a restart: the system makes the screen and both its pages again, for 顾言 still
        val again = page.recreate().get()
        val boardAgain = AppDriver.fragment<ActorRewardFragment>(again).binding
        val cheersAgain = AppDriver.fragment<UserCallActorHistoryFragment>(again)
        // Both pages load on their own, so the wait covers both before either is read.
        AppDriver.settle { boardAgain.tvNameTop1.text.isNotEmpty() && cheersAgain.adapter.data.isNotEmpty() }
        assertEquals(listOf(me.nickname, "小鹿乱撞", "柚子茶"), listOf(boardAgain.tvNameTop1, boardAgain.tvNameTop2, boardAgain.tvNameTop3).map { it.text.toString() })
        assertEquals(listOf(666, 30, 80, 70), cheersAgain.adapter.data.map { it.reward })
    }
}
