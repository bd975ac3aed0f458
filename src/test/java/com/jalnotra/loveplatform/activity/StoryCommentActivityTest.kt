/*
 * A Robolectric UI test that drives the app through AppDriver against a StubServer and follows a
 * story's comment page from the home screen. It seeds nine extra comments, then checks paging,
 * sending a comment, replying and liking. Each assertion reads either the rows the user sees or
 * the comments the stub server has stored. The server is reset before each test, and the backend
 * host is touched once for the class.
 */
package com.jalnotra.loveplatform.activity

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.fragment.RecommendListFragment
import com.jalnotra.loveplatform.row
import com.jalnotra.loveplatform.settleTimed
import com.jalnotra.loveplatform.tap
import com.jalnotra.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The qualifiers give every test in the class a screen 360dp wide and 1000dp tall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class StoryCommentActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // The value is thrown away; reading it once, before any test runs, is the point.
            TestBackend.host
        }
    }

    /**
     * Each test starts from a reset server, so comments, replies and likes from another test are
     * not present.
     */
    @Before
    fun freshServer() = StubServer.reset()

    /** From the start: the Love tab's top story, its page's 评论 button; answers the comment page, its first page in. */
    private fun comments(mobile: String): StoryCommentActivity {
        AppDriver.signIn(mobile)
        val home = AppDriver.startHome()
        // Taps child 0 of the ranking list, which is the top story as laid out.
        AppDriver.tap(AppDriver.fragment<RecommendListFragment>(home).requireView().findViewById<RecyclerView>(R.id.rv_rank).getChildAt(0))
        val story = AppDriver.open(home, StoryActivity::class.java)
        // Waits until the story's name is bound, so the 评论 tap lands on a loaded story.
        AppDriver.settle { story.findViewById<TextView?>(R.id.tv_name)?.text?.isNotEmpty() == true }
        AppDriver.tap(story.findViewById(R.id.tv_comment))
        return AppDriver.open(story, StoryCommentActivity::class.java).also { page -> AppDriver.settle { page.adapter.data.isNotEmpty() } }
    }

    @Test
    fun aStorysCommentsArePagedAndOneIsSentRepliedToAndLiked() {
        AppDriver.server { repeat(9) { storyComments.add(JsonParser.parseString(
            "{id: ${200 + it}, storyId: 1, userId: 2002, content: '第${it + 1}条', createTime: 1714600000, supporters: [], replies: []}")) } }
        val page = comments("13700001261")
        val me = AppDriver.account()
        assertEquals("心动信号", page.findViewById<TextView>(R.id.tv_name).text.toString())
        // the newest ten, then the next page: the seeded comment with its reply
        val list = page.bindingRecyclerView()
        // Reaching the last row of the first page asks for the next page.
        AppDriver.row(list, list.adapter!!.itemCount - 1)
        // Ten rows plus the one remaining comment gives 11.
        AppDriver.settleTimed { page.adapter.data.size == 11 }
        assertEquals(listOf("小鹿乱撞", "2年前发布", "2", "顾言递热可可那里我真的会心动！", "柚子茶：", "我选了请他喝一杯，好甜"),
            AppDriver.texts(AppDriver.row(list, 10)))

        // empty text is not sent, more than 200 characters can't be typed; a comment comes first
        val input = page.findViewById<EditText>(R.id.et_content)
        val send = page.findViewById<View>(R.id.rtv_send)
        // This is a lambda, so each call reads the server again, keeping only story 1's comments.
        val comments = { AppDriver.server { storyComments.map { it.asJsonObject }.filter { it["storyId"].asInt == 1 } } }
        // The input is still empty here, and the unchanged count of 11 shows nothing was posted.
        AppDriver.tap(send)
        assertEquals(11, comments().size)
        input.setText("好".repeat(201))
        // Of the 201 characters set, 200 are kept.
        assertEquals(200, input.text.length)
        input.setText("江边那段我看了三遍")
        AppDriver.tap(send)
        AppDriver.settleTimed { page.adapter.data[0].content == "江边那段我看了三遍" }
        // A new comment with no likes shows 点赞 instead of a count.
        assertEquals(listOf(me.nickname, "刚刚发布", "点赞", "江边那段我看了三遍"), AppDriver.texts(AppDriver.row(list, 0)))

        // a reply goes under the tapped comment, and only there
        AppDriver.tap(AppDriver.row(list, 1))
        assertEquals("回复 夜猫子：", input.hint.toString())
        input.setText("同意")
        AppDriver.tap(send)
        AppDriver.settleTimed { page.adapter.data[1].storyInfoCommentReplies.orEmpty().isNotEmpty() }
        assertEquals(listOf(me.nickname + "：", "同意"), AppDriver.texts(AppDriver.row(list, 1)).takeLast(2))
        // Only comment 208 holds the reply.
        assertEquals(listOf(208), comments().filter { c -> c["replies"].toString().contains("同意") }.map { it["id"].asInt })

        // a like counts once per user; it is taken back
        val like = { AppDriver.row(list, 1).findViewById<TextView>(R.id.tv_like) }
        AppDriver.tap(like())
        AppDriver.settle { like().text.toString() == "1" }
        // A second like from the same user, sent straight to the repository, is refused, so the
        // count stays at 1.
        assertEquals("你已经点过赞了", runBlocking { AppRepository.userSupportStoryComment(208) }.msg)
        assertEquals(listOf(me.id), comments().single { it["id"].asInt == 208 }["supporters"].asJsonArray.map { it.asInt })
        // Tapping again takes the like back.
        AppDriver.tap(like())
        AppDriver.settle { like().text.toString() == "点赞" }
        assertEquals("点赞", like().text.toString())
        // Robolectric's shadow bitmap records which resource the drawable came from; the icon
        // returns to R.mipmap.wdz.
        assertEquals(R.mipmap.wdz, (like().compoundDrawables[0] as? BitmapDrawable)?.let { shadowOf(it.bitmap).createdFromResId })
    }
}
