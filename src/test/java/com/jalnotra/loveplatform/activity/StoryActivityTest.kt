package com.jalnotra.loveplatform.activity

import android.view.View
import com.google.gson.JsonArray
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.fragment.LoveFragment
import com.jalnotra.loveplatform.fragment.MineFragment
import com.jalnotra.loveplatform.fragment.ScriptListFragment
import com.jalnotra.loveplatform.fragment.RecommendListFragment
import com.jalnotra.stubserver.Account
import com.jalnotra.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoryActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    private lateinit var home: HomeActivity

    /** Signs in, starts Home; answers the user as the server keeps it. */
    private fun start(mobile: String): Account {
        val id = AppDriver.signIn(mobile).id
        home = AppDriver.startHome()
        return StubServer.state().accounts[id]!!
    }

    /** Opens a story from the Love tab's list [listId] (row [row]): it opens where the user left it. */
    private fun openStory(listId: Int, row: Int = 0): StoryActivity {
        val love = home.supportFragmentManager.fragments.first { it is LoveFragment }
        val page = love.childFragmentManager.fragments.first { it is RecommendListFragment }.requireView()
        AppDriver.pass(600)
        page.findViewById<RecyclerView>(listId).getChildAt(row).performClick()
        AppDriver.settle { shadowOf(home).peekNextStartedActivity() != null }
        return AppDriver.open(home, StoryActivity::class.java).also { AppDriver.settle() }
    }

    private fun popup(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

    private fun text(story: StoryActivity, id: Int) = story.findViewById<TextView>(id).text.toString()

    private fun place(user: Account) = user.storyProgress[1].let { listOf(it!!.chapterId, it.chapterNodeId) }

    /** Taps the story's background (after the double-tap guard) and waits for the server's next node. */
    private fun tap(story: StoryActivity) {
        AppDriver.pass(600)
        AppDriver.click(story.findViewById(R.id.iv_bg))
    }

    @Test
    fun aChapterPlaysItsVideoTextAndAPaidOptionThenTheNextChapterOpens() {
        val user = start("13700001101")
        val story = openStory(R.id.rv_rank)
        // the opening video ends by itself; the first text node shows, with its speaker, coins and the key
        assertEquals(listOf(101, 10102), place(user))
        assertEquals(listOf("初遇", "30", "1", "温晚"), AppDriver.texts(story.window.decorView).take(4))

        tap(story)
        val options = popup().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("好呀，谢谢你", "请他也喝一杯（10影券）", "10"), AppDriver.texts(options))
        AppDriver.click(options.getChildAt(1))
        assertEquals("20", text(story, R.id.tv_diamond))
        assertEquals(20, user.coin)
        assertEquals("我", text(story, R.id.tv_name))
        assertEquals(listOf(101, 10105), place(user))

        // the closing video ends the chapter and the next one loads; when that load fails, a retry loads it again
        val chapter2 = StubServer.state().data.getAsJsonArray("stories")[0].asJsonObject
            .getAsJsonArray("chapters")[1].asJsonObject
        val nodes = chapter2.remove("nodes")
        chapter2.add("nodes", JsonArray())
        tap(story)
        assertEquals("本集暂时无法观看", AppDriver.awaitToast())
        chapter2.add("nodes", nodes)
        AppDriver.withText(story.window.decorView, "重新加载")!!.performClick()
        assertEquals(listOf("工牌", "第2话"), listOf(text(story, R.id.tv_chanter_name), text(story, R.id.tv_chanter_num)))
        AppDriver.settle { user.storyProgress[1]!!.chapterNodeId == 10202 }
        assertEquals(listOf("工牌", "顾言"), listOf(text(story, R.id.tv_chapter_name), text(story, R.id.tv_name)))
        // three video nodes went through the overlay: its actor strip keeps one spacing
        assertEquals(1, story.findViewById<View>(R.id.gsy_player).findViewById<RecyclerView>(R.id.rv_actor).itemDecorationCount)
    }

    @Test
    fun aPricedOptionIsPaidOnceTooFewCoinsLeadToTheWalletAndTheLastChapterEndsWithANotice() {
        val user = start("13700001102")
        user.unlocked.add("chapter:302")
        user.storyProgress[3] = Account.Progress(302, 30203, 0)
        user.coin = 5
        var story = openStory(R.id.rv_recent_update)
        var options = popup().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("向苏念打听林夏的心愿", "10"), AppDriver.texts(options))
        AppDriver.click(options.getChildAt(0))
        assertEquals("影券不足，请充值", AppDriver.awaitToast())
        assertEquals(WalletActivity::class.java.name, AppDriver.started(story).component?.className)
        assertEquals(5, user.coin)

        user.coin = 30
        story.finish()
        story = openStory(R.id.rv_recent_update)
        AppDriver.click(popup().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0))
        assertEquals("20", text(story, R.id.tv_diamond))
        // the end of the story's last chapter so far
        tap(story)
        assertEquals("下一集还在路上，敬请期待", AppDriver.awaitToast())

        // the option chosen again costs nothing
        user.storyProgress[3] = Account.Progress(302, 30203, 0)
        story.finish()
        story = openStory(R.id.rv_recent_update)
        options = popup().findViewById(R.id.recyclerView)
        assertEquals(listOf("向苏念打听林夏的心愿"), AppDriver.texts(options))
        AppDriver.click(options.getChildAt(0))
        assertEquals(listOf(20, 30204), listOf(user.coin, user.storyProgress[3]!!.chapterNodeId))
    }

    @Test
    fun aStoryIsFollowedOnItsPageUnfollowedOnTheVideoOverlayAndListedInMine() {
        val user = start("13700001103")
        user.storyProgress[1] = Account.Progress(102, 10205, 0)
        val story = openStory(R.id.rv_rank)
        assertEquals("追番", text(story, R.id.tv_follow))
        AppDriver.click(story.findViewById(R.id.tv_follow))
        assertEquals("已追番", text(story, R.id.tv_follow))
        assertEquals(setOf(1), user.followedStories)

        // the chapter's closing video: the next chapter is not paid for, its pay dialog opens over the video
        tap(story)
        assertEquals("是否消耗30个钥匙解锁本集？", popup().findViewById<TextView>(R.id.tv_title).text.toString())
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss()
        val overlay = story.findViewById<View>(R.id.gsy_player)
        val follow = overlay.findViewById<TextView>(R.id.tv_follow)
        assertEquals(true to "已追番", overlay.isShown to follow.text.toString())
        AppDriver.click(follow)
        assertEquals("追番", follow.text.toString())
        assertEquals(emptySet<Int>(), user.followedStories)
        AppDriver.click(follow)
        assertEquals(setOf(1), user.followedStories)

        story.finish()
        AppDriver.click(home.findViewById(R.id.tab_mine))
        val mine = home.supportFragmentManager.fragments.first { it is MineFragment }
        val list = mine.childFragmentManager.fragments.first { it is ScriptListFragment }.requireView()
        AppDriver.settle { AppDriver.texts(list).contains("心动信号") }
        assertTrue(AppDriver.texts(list).contains("心动信号"))
    }
}
