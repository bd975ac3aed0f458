/*
 * Exercises a user's personal page reached from an avatar in the first feed, and the follow
 * endpoint called directly through AppRepository. The server is reset before each test, so
 * performer 1001, their works and their dynamics come from the stub's starting data. The follow
 * toggle is checked twice: through the page's button with its toasts and the account's following
 * set, and through repository calls whose state and fan count flip together. Runs on a 360 by 1000
 * dp screen.
 */
package com.jalnotra.loveplatform.activity

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.feed
import com.jalnotra.loveplatform.fragment.DynamicListFragment
import com.jalnotra.loveplatform.fragment.ProductionListFragment
import com.jalnotra.loveplatform.row
import com.jalnotra.loveplatform.tap
import com.jalnotra.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class PersonalDynamicActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    /**
     * Resets before each test, so a follow made in one test is gone in the next.
     */
    @Before
    fun freshServer() = StubServer.reset()

    @Test
    fun aUsersPageFromTheirAvatarFollowsAndListsWorksAndDynamics() {
        val me = AppDriver.signIn("13712340034")
        val home = AppDriver.startHome()
        // Row 2 of the first feed's list is the third post; its avatar opens its author's page.
        AppDriver.row(AppDriver.feed(home, 0).bindingRecyclerView(), 2).findViewById<View>(R.id.shape_avatar).performClick()
        val page = AppDriver.open(home, PersonalDynamicActivity::class.java) // 林夏, a performer (topic 5)
        AppDriver.settle { page.findViewById<TextView>(R.id.tv_name) != null } // the loading layout covers the page till then
        val follow = page.findViewById<TextView>(R.id.tv_focus)
        val counts = listOf(R.id.tv_name, R.id.tv_job, R.id.tv_sign, R.id.tv_dynamic_fans_num, R.id.tv_dynamic_follow_num, R.id.tv_dynamic_rank_num)
        // Fans 4, follows 2, rank 1 are the performer's counts before this user follows.
        assertEquals(listOf("林夏", "演员", "签名:今晚的星星很亮", "4", "2", "1"), counts.map { page.findViewById<TextView>(it).text.toString() })
        assertEquals("关注", follow.text.toString())
        AppDriver.tap(follow)
        // Each tap waits for the label to change, then reads the toast and the server's following
        // set for id 1001.
        assertEquals("已关注", AppDriver.awaitText(follow, "已关注"))
        assertEquals("关注成功", AppDriver.toastText())
        assertEquals(true, StubServer.state().accounts[me.id]!!.following.contains(1001))
        AppDriver.tap(follow)
        assertEquals("关注", AppDriver.awaitText(follow, "关注"))
        assertEquals("取消关注", AppDriver.toastText())
        assertEquals(false, StubServer.state().accounts[me.id]!!.following.contains(1001))

        val works = page.supportFragmentManager.fragments.filterIsInstance<ProductionListFragment>().single()
        // The works list loads on its own; settle waits until its adapter has data.
        AppDriver.settle { works.adapter.data.isNotEmpty() }
        assertEquals(listOf("完结", "心动信号", "全3集"), AppDriver.texts(AppDriver.row(works.bindingRecyclerView(), 0)).take(3))
        // Only works 1 and 3 belong to this performer.
        assertEquals(listOf(1, 3), works.adapter.data.map { it.id })
        // Selecting page 1 of the ViewPager lets the dynamics fragment load its list.
        page.findViewById<ViewPager>(R.id.view_pager).currentItem = 1 // 动态
        val dynamics = page.supportFragmentManager.fragments.filterIsInstance<DynamicListFragment>().single()
        AppDriver.settle { dynamics.adapter.data.isNotEmpty() }
        assertEquals(listOf(5), dynamics.adapter.data.map { it.id })
    }

    @Test
    fun noFollowButtonOnMyOwnPage() {
        AppDriver.signIn("13712340134")
        // The post is made through the repository before Home starts, so it is row 0 of the feed.
        runBlocking { AppRepository.userPostsCircleTopics(0, "我的第一条动态", null) }
        val home = AppDriver.startHome()
        AppDriver.row(AppDriver.feed(home, 0).bindingRecyclerView(), 0).findViewById<View>(R.id.shape_avatar).performClick()
        val page = AppDriver.open(home, PersonalDynamicActivity::class.java)
        AppDriver.settle { page.findViewById<TextView>(R.id.tv_name) != null }
        // On the signed-in user's own page the follow button is not shown.
        assertFalse(page.findViewById<View>(R.id.tv_focus).isShown)
    }

    @Test
    fun followingTwiceUnfollows() = runBlocking {
        val me = AppDriver.signIn("13712340234")
        // The first call follows 1004: state 1, fans 3; the second unfollows: state 0, fans 2.
        assertEquals(1, AppRepository.changeFollowsState(1004).data!!.state)
        assertEquals(1 to 3, AppRepository.userPersonalDetailsPage(1004).data!!.list[0].let { it.followState to it.fans })
        assertEquals(0, AppRepository.changeFollowsState(1004).data!!.state)
        assertEquals(0 to 2, AppRepository.userPersonalDetailsPage(1004).data!!.list[0].let { it.followState to it.fans })
        // Following one's own id is refused with a message, not a state.
        assertEquals("不能关注自己", AppRepository.changeFollowsState(me.id).msg)
    }
}
