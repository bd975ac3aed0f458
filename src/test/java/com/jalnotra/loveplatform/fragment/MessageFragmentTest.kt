/*
 * Tests the 消息 tab on Home against a freshly reset StubServer, signed in as a seeded user with
 * unread items. messages() opens the tab and waits for its badges, open() taps a row and returns
 * the list screen it starts, and list() fetches that screen's RecyclerView. The tests check badge
 * counts and the tab dot falling as each list is read, notice order and text, and which user or
 * dynamic a fan, like or reply row opens. The last test first creates a like and a reply through
 * AppRepository under two sign-ins.
 */
package com.jalnotra.loveplatform.fragment

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.activity.DynamicDetailActivity
import com.jalnotra.loveplatform.activity.FansListActivity
import com.jalnotra.loveplatform.activity.HomeActivity
import com.jalnotra.loveplatform.activity.LikeListActivity
import com.jalnotra.loveplatform.activity.NoticeDetailActivity
import com.jalnotra.loveplatform.activity.NoticeListActivity
import com.jalnotra.loveplatform.activity.PersonalDynamicActivity
import com.jalnotra.loveplatform.activity.ReplyListActivity
import com.jalnotra.loveplatform.row
import com.jalnotra.loveplatform.tap
import com.jalnotra.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class MessageFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    @Before
    fun freshServer() = StubServer.reset()

    /** 夜猫子 (seeded): 3 notices, 1 reply, 2 likes and 1 new fan unread; Home on its 消息 tab. */
    private fun messages(): Pair<HomeActivity, View> {
        AppDriver.signIn("13800000002")
        val home = AppDriver.startHome()
        AppDriver.click(home.findViewById(R.id.tab_message))
        val tab = AppDriver.fragment<MessageFragment>(home).requireView()
        // The notice badge being shown marks the tab as loaded.
        AppDriver.settle { tab.findViewById<View>(R.id.msg_view_notice).isShown }
        return home to tab
    }

    /** Taps a row of the 消息 tab; answers the list screen it opens, loaded. */
    private fun <T : Activity> open(home: HomeActivity, row: View, screen: Class<T>): T {
        AppDriver.tap(row)
        // settle after opening lets the screen's list load before callers read it.
        return AppDriver.open(home, screen).also { AppDriver.settle() }
    }

    private fun list(screen: Activity) = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)

    @Test
    fun eachRowOpensItsListAndItsCountFallsOnReturn() {
        val (home, tab) = messages()
        val dot = home.findViewById<View>(R.id.tab_message).findViewById<View>(R.id.msgView)
        val badges = listOf(R.id.msg_view_notice, R.id.msg_view_reply, R.id.msg_view_like, R.id.msg_view_fans).map { tab.findViewById<TextView>(it) }
        assertEquals(listOf("3", "1", "2", "1"), badges.map { it.text.toString() })
        // Any unread count lights the dot on the tab itself.
        assertTrue(dot.isShown)
        val rows = listOf(R.id.cl_notice to NoticeListActivity::class.java, R.id.cl_reply to ReplyListActivity::class.java,
            R.id.cl_like to LikeListActivity::class.java, R.id.cl_fans to FansListActivity::class.java)
        for ((i, row) in rows.withIndex()) {
            val screen = open(home, tab.findViewById(row.first), row.second)
            // Only the reply and like rows are checked for the new marker on their first row.
            if (i == 1 || i == 2) assertTrue(AppDriver.row(list(screen), 0).findViewById<View>(R.id.view_space).isShown) // new till read
            // Switching away and back makes the tab show its counts after the list was read.
            AppDriver.click(home.findViewById(R.id.tab_love))
            AppDriver.click(home.findViewById(R.id.tab_message))
            AppDriver.settle { !badges[i].isShown }
            // The read row's badge is gone while the dot stays lit, since other rows are still
            // unread. For the fans row, the last, the dot is checked by the assert after the loop
            // instead.
            assertEquals(listOf(false, true), listOf(badges[i].isShown, dot.isShown || i == 3))
        }
        assertFalse(dot.isShown)
        assertTrue(AppDriver.account().inbox.all { it.read })
    }

    @Test
    fun noticesListNewestFirstAndOpenTheirText() {
        val (home, tab) = messages()
        val notices = open(home, tab.findViewById(R.id.cl_notice), NoticeListActivity::class.java)
        assertEquals(listOf("社区文明公约", "《星河之约》开播啦", "素社2.2.3版本更新公告"),
            (0..2).map { AppDriver.row(list(notices), it).findViewById<TextView>(R.id.tv_msg_title).text.toString() })
        AppDriver.row(list(notices), 1).performClick()
        // Row 1's notice opens with its title and full text.
        val detail = AppDriver.open(notices, NoticeDetailActivity::class.java)
        assertTrue(AppDriver.texts(detail.window.decorView).contains("《星河之约》开播啦"))
        assertEquals("林夏、苏念主演的《星河之约》今日开播，每周更新一话。", detail.binding.tvContent.text.toString().trim())
    }

    @Test
    fun newFansListOpensTheFansPage() {
        val (home, tab) = messages()
        val fans = open(home, tab.findViewById(R.id.cl_fans), FansListActivity::class.java)
        val row = AppDriver.row(list(fans), 0)
        assertEquals(listOf("小鹿乱撞", "互相关注"), AppDriver.texts(row))
        row.performClick()
        // The fan row opens that user's page, id 2001.
        assertEquals(2001, AppDriver.started(fans).getIntExtra("arg1", 0))
    }

    @Test
    fun likesAndRepliesReceivedOpenTheDynamicOrTheUser() {
        AppDriver.signIn("13800000002")
        // As the seeded user, comments on topic 2 so there is a comment of its own to be liked and
        // answered.
        runBlocking { AppRepository.circleTopicCommentByUser("我选了匆匆离开", 2) }
        // Reads back the id of the comment just posted, the last one in the second topic's comment
        // list.
        val mine = AppDriver.server { topics[1].asJsonObject["comments"].asJsonArray.last().asJsonObject["id"].asInt }
        AppDriver.signIn("13800000001") // 小鹿乱撞 likes and answers that comment
        runBlocking {
            AppRepository.userSupportComment(mine)
            AppRepository.circleCommentReplyByUser("我也是！", mine, 2)
        }
        // messages() signs the first user back in, so the like and the reply show up as received.
        val (home, tab) = messages()
        val likes = open(home, tab.findViewById(R.id.cl_like), LikeListActivity::class.java)
        val like = AppDriver.row(list(likes), 0)
        assertEquals(listOf("小鹿乱撞", "赞了你的评论", "刚刚", "我：", "我选了匆匆离开", "第二话选了请吃晚饭，有人选了匆匆离开吗？"),
            AppDriver.texts(like))
        // The new like is listed before the two from 1004 and 1003.
        assertEquals(listOf(2001, 1004, 1003), likes.adapter.data.map { it.userId })
        like.performClick()
        // The row opens the dynamic the comment is on, and its avatar opens the user who liked it.
        assertEquals(DynamicDetailActivity::class.java.name to 2, AppDriver.started(likes).let { it.component?.className to it.getIntExtra("arg1", 0) })
        AppDriver.tap(like.findViewById(R.id.shape_avatar))
        assertEquals(PersonalDynamicActivity::class.java.name to 2001, AppDriver.started(likes).let { it.component?.className to it.getIntExtra("arg1", 0) })

        val replies = open(home, tab.findViewById(R.id.cl_reply), ReplyListActivity::class.java)
        val reply = AppDriver.row(list(replies), 0)
        assertEquals(listOf("小鹿乱撞", "刚刚", "回复：", "我也是！", "我选了匆匆离开"), AppDriver.texts(reply))
        reply.performClick()
        // Replies open the same way: the dynamic, 2, and the replier, 2001.
        assertEquals(2, AppDriver.started(replies).getIntExtra("arg1", 0))
        AppDriver.tap(reply.findViewById(R.id.shape_avatar))
        assertEquals(2001, AppDriver.started(replies).getIntExtra("arg1", 0))
    }
}
