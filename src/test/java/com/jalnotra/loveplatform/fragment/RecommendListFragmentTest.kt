/*
 * Exercises the recommend tab inside the home screen's LoveFragment against the stub server: its
 * banners, ranking, recent updates, category list, "guess you like" card and actor row. Some tests
 * alter the server's shared JSON (progress, banners, stories) and put it back in finally blocks,
 * because the class does not reset the server between tests. The column and story helpers read
 * texts row by row and the extras of the StoryActivity a tap started. Further tests check where a
 * story opens from each kind of card, and that one failing section leaves the rest shown. The last
 * checks that when every section fails, an error layout appears whose retry reloads the page.
 */
package com.jalnotra.loveplatform.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.activity.HomeActivity
import com.jalnotra.loveplatform.activity.StoryActivity
import com.jalnotra.stubserver.Account
import com.jalnotra.stubserver.StubServer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecommendListFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    /**
     * The recommend page is a child of LoveFragment, so it is found in two steps: the home
     * activity's fragments first, then LoveFragment's child fragments.
     */
    private fun recommend(home: HomeActivity): View {
        val love = home.supportFragmentManager.fragments.first { it is LoveFragment }
        return love.childFragmentManager.fragments.first { it is RecommendListFragment }.requireView()
    }

    /** The text of view [id] in each row of the list. */
    private fun column(list: View, id: Int): List<String> = (list as RecyclerView).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /** The StoryActivity [from] started: chapter id, node id, story id, chapter name and number. */
    private fun story(from: Activity): List<Any?> = AppDriver.started(from).let {
        assertEquals(StoryActivity::class.java.name, it.component?.className)
        // The extras come in a fixed order: arg1 is the chapter id, arg2 the node id, arg3 the
        // story id, and arg4 and arg5 are the chapter name and number strings.
        listOf(it.getIntExtra("arg1", 0), it.getIntExtra("arg2", 0), it.getIntExtra("arg3", 0),
            it.getStringExtra("arg4"), it.getStringExtra("arg5"))
    }

    @Test
    fun theRecommendTabShowsItsSectionsAndReloadsOnPull() {
        val user = AppDriver.signIn("13700000021")
        val home = AppDriver.startHome()
        val page = recommend(home)
        // The banner indicator and the operational banner indicator each have one child per banner
        // page, 3 here.
        assertEquals(3, page.findViewById<ViewGroup>(R.id.dot_view).childCount)
        assertEquals(3, page.findViewById<ViewGroup>(R.id.dot_view_operational).childCount)
        assertEquals(listOf("心动信号", "雨夜来信", "星河之约"), column(page.findViewById(R.id.rv_rank), R.id.tv_story_name))
        // Recent updates list the same three stories as the ranking, in reverse order.
        assertEquals(listOf("星河之约", "雨夜来信", "心动信号"), column(page.findViewById(R.id.rv_recent_update), R.id.tv_story_name))
        assertEquals(listOf("甜宠恋爱", "悬疑推理"), column(page.findViewById(R.id.rv_list), R.id.tv_type_name))
        assertEquals(listOf("心动信号", "雨夜来信"), column(page.findViewById(R.id.rv_list), R.id.tv_title))
        val title = page.findViewById<TextView>(R.id.tv_title)
        assertEquals("心动信号", title.text.toString())
        assertEquals(listOf("林夏", "顾言"), column(page.findViewById(R.id.rv_actor), R.id.tv_performer))

        // once the user has a place in 心动信号, 猜你喜欢 puts it last: a pull brings 雨夜来信 first
        StubServer.state().accounts[user.id]!!.storyProgress[1] = Account.Progress(101, 10102, 0)
        // autoRefresh starts a pull-to-refresh from code; time is then advanced 1500 ms and the
        // test waits for the card title to change.
        page.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        AppDriver.pass(1500)
        AppDriver.settle { title.text.toString() == "雨夜来信" }
        assertEquals("雨夜来信", title.text.toString())

        // tv_change swaps the card to the next story, and the actor row is replaced with that
        // story's performers.
        AppDriver.click(page.findViewById(R.id.tv_change))
        assertEquals("星河之约", title.text.toString())
        assertEquals(listOf("林夏", "苏念"), column(page.findViewById(R.id.rv_actor), R.id.tv_performer))

        AppDriver.bannerPage(page.findViewById(R.id.banner_operational), 1).performClick()
        // The operational banner's page 1 passes its index in the "position" extra; -1 as default
        // makes a missing extra fail the check.
        assertEquals(1, AppDriver.started(home).getIntExtra("position", -1))
    }

    @Test
    fun aStoryOpensWhereTheUserLeftItFromEachKindOfCard() {
        val user = AppDriver.signIn("13700000023")
        // Progress is set before home starts, so every card already holds chapter 102, node 10203
        // for story 1.
        StubServer.state().accounts[user.id]!!.storyProgress[1] = Account.Progress(102, 10203, 0)
        val home = AppDriver.startHome()
        val page = recommend(home)
        // Same order as story() returns: chapter id, node id, story id, chapter name, chapter
        // number.
        val leftAt = listOf(102, 10203, 1, "工牌", "第2话")

        AppDriver.bannerPage(page.findViewById(R.id.banner)).performClick()
        assertEquals(leftAt, story(home))
        page.findViewById<RecyclerView>(R.id.rv_rank).getChildAt(0).performClick()
        assertEquals(leftAt, story(home))
        // Time is advanced 600 ms before the next tap.
        AppDriver.pass(600)
        // The tap goes to cl_content inside the row, not to the row view itself.
        page.findViewById<RecyclerView>(R.id.rv_list).getChildAt(0).findViewById<View>(R.id.cl_content).performClick()
        assertEquals(leftAt, story(home))
    }

    @Test
    fun aStoryNeverOpenedStartsAtItsFirstChapter() {
        AppDriver.signIn("13700000024")
        val home = AppDriver.startHome()
        AppDriver.click(recommend(home).findViewById(R.id.tv_title))
        // With no saved progress, the story opens at chapter 101, node 10101, its first chapter.
        assertEquals(listOf(101, 10101, 1, "初遇", "第1话"), story(home))
    }

    @Test
    fun oneFailingSectionLeavesTheOthersShown() {
        AppDriver.signIn("13700000022")
        val banners = StubServer.state().data.getAsJsonObject("banners")
        // remove returns the original array, which the finally block puts back.
        val operational = banners.remove("operational")
        banners.addProperty("operational", "not a list") // the server fails on this section alone
        try {
            val page = recommend(AppDriver.startHome())
            assertEquals("心动信号", page.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals(3, page.findViewById<ViewGroup>(R.id.dot_view).childCount)
            assertEquals(listOf("甜宠恋爱", "悬疑推理"), column(page.findViewById(R.id.rv_list), R.id.tv_type_name))
            // The failed operational section shows no indicator dots, while the sections checked
            // above still load.
            assertEquals(0, page.findViewById<ViewGroup>(R.id.dot_view_operational).childCount)
            assertFalse(AppDriver.texts(page).contains("加载失败"))
        } finally {
            banners.add("operational", operational)
        }
    }

    @Test
    fun everySectionFailingShowsTheErrorLayoutAndARetryLoadsThePage() {
        AppDriver.signIn("13700000023")
        // The block's result is the removed banners object, kept so it can be restored after the
        // failing load.
        val banners = AppDriver.server { data.remove("banners") }
        AppDriver.server {
            // the server fails on every section: banners that are no lists, a story that is no object
            data.add("banners", JsonObject().apply { addProperty("recommend", "not a list"); addProperty("operational", "not a list") })
            data.getAsJsonArray("stories").add("not a story")
        }
        // The server data is restored in finally before the retry tap, so the retry loads the good
        // data, while the page view is kept for the checks below.
        val page = try {
            recommend(AppDriver.startHome()).also { assertTrue(AppDriver.texts(it).contains("加载失败")) }
        } finally {
            AppDriver.server {
                data.add("banners", banners)
                // Removing the last element drops the "not a story" string added above.
                data.getAsJsonArray("stories").let { it.remove(it.size() - 1) }
            }
        }
        // !! makes the test fail here if no view shows the retry text.
        AppDriver.withText(page, "重新加载")!!.performClick()
        AppDriver.settle()
        assertEquals("心动信号", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("甜宠恋爱", "悬疑推理"), column(page.findViewById(R.id.rv_list), R.id.tv_type_name))
    }
}
