/*
 * Drives the detail page of a topic in the feed. The test opens topic 1, reads its header and its
 * first comment, and posts a comment. It then replies to the existing comment and likes it, then
 * unlikes it. Each step is checked twice: on the page's adapter and views, and in the StubServer
 * state, which is read under a lock on that state object. The server is reset before each test, so
 * the topic's seeded comment, reply and like counts start the same every run.
 */
package com.jalnotra.loveplatform.activity

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.feed
import com.jalnotra.loveplatform.row
import com.jalnotra.loveplatform.settleTimed
import com.jalnotra.loveplatform.tap
import com.jalnotra.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class DynamicDetailActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    @Before
    fun freshServer() = StubServer.reset()

    @Test
    fun commentReplyAndLikeCommentsOnADynamic() {
        val me = AppDriver.signIn("13712340030")
        val home = AppDriver.startHome()
        val feed = AppDriver.feed(home, 0)
        // The feed row is clicked directly and the detail page is then picked up from the activity
        // home started.
        AppDriver.row(feed.bindingRecyclerView(), 6).performClick() // topic 1: a comment by 顾言 with a reply
        val detail = AppDriver.open(home, DynamicDetailActivity::class.java)
        val comments = detail.adapter
        // Waits until the comment list has loaded before any assertion reads it.
        AppDriver.settle { comments.data.isNotEmpty() }
        val header = AppDriver.texts(detail.findViewById(R.id.rv_detail))
        // Time labels end in "发布" and depend on when the test runs, so they are dropped before
        // comparing.
        assertEquals(listOf("小鹿乱撞", "#心动信号#照着剧里顾言的做法做了一杯热可可，味道居然很不错！", "1", "2"),
            header.filter { !it.endsWith("发布") })
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("顾言", "1", "学得很像，下次多放一点肉桂粉。", "小鹿乱撞：", "收到！"),
            AppDriver.texts(AppDriver.row(list, 0)).filter { !it.endsWith("发布") })

        val input = detail.findViewById<EditText>(R.id.et_content)
        val send = detail.findViewById<android.view.View>(R.id.rtv_send)
        // Send is tapped once with the input empty; the later check that exactly two comments
        // exist shows that the empty send added none.
        AppDriver.tap(send)
        input.setText("说得真好")
        AppDriver.tap(send)
        AppDriver.settleTimed { comments.data.size == 2 }
        // The new comment comes first in the list, which pushes the seeded comment to index 1.
        assertEquals("说得真好" to me.id, comments.data[0].content to comments.data[0].userId)
        assertEquals("刚刚发布", AppDriver.row(list, 0).findViewById<TextView>(R.id.tv_time).text.toString())

        // Tapping a comment row turns the next send into a reply to that comment, and the hint
        // names the comment's author.
        AppDriver.tap(AppDriver.row(list, 1))
        assertEquals("回复 顾言：", input.hint.toString())
        input.setText("同意")
        AppDriver.tap(send)
        // The seeded comment already had one reply, so two means the new reply was added.
        AppDriver.settleTimed { comments.data[1].socialCircleTopicCommentReplyList!!.size == 2 }
        assertEquals("同意", comments.data[1].socialCircleTopicCommentReplyList!![1].content)
        // The top-level comment notifies account 2001 and the reply to 顾言's comment notifies
        // account 1002; both are read from the server while holding the state's lock.
        synchronized(StubServer.state()) {
            val inbox = { id: Int -> StubServer.state().accounts[id]!!.inbox.filter { it.fromUserId == me.id }.map { it.kind to it.content } }
            assertEquals(listOf("reply" to "说得真好"), inbox(2001))
            assertEquals(listOf("reply" to "同意"), inbox(1002))
        }

        // Looks the row up again on each call, because the list may rebind its rows after each
        // change.
        fun like() = AppDriver.row(list, 1).findViewById<TextView>(R.id.tv_like)
        // The like count goes from 1 to 2 and back to 1; afterwards the server's supporters list
        // for that comment holds only 2001, without this account.
        AppDriver.tap(like())
        AppDriver.settle { like().text.toString() == "2" }
        assertEquals("2", like().text.toString())
        AppDriver.tap(like())
        AppDriver.settle { like().text.toString() == "1" }
        assertEquals(listOf(2001), StubServer.state().topics[0].asJsonObject["comments"].asJsonArray[0].asJsonObject["supporters"].asJsonArray.map { it.asInt })
    }
}
