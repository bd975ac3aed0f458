/*
 * Exercises the Home feed and the dynamic detail screen against StubServer, which is reset before
 * every test. It checks the ordering of the followed and all tabs, the intent each part of a row
 * starts, and liking and unliking with their server effects. It also covers deletion by the author
 * only, behaviour reports after login, and paging. UI steps go through AppDriver, and
 * StubServer.state() is then read to confirm what the server stored. Several tests call
 * AppRepository directly inside runBlocking to set up data or check rules without the UI, and the
 * tall screen qualifier lets more feed rows be laid out at once.
 */
package com.jalnotra.loveplatform.fragment

import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.activity.DynamicDetailActivity
import com.jalnotra.loveplatform.activity.GroupDetailActivity
import com.jalnotra.loveplatform.activity.HomeActivity
import com.jalnotra.loveplatform.activity.LauncherActivity
import com.jalnotra.loveplatform.activity.LoginActivity
import com.jalnotra.loveplatform.activity.PersonalDynamicActivity
import com.jalnotra.loveplatform.activity.StoryActivity
import com.jalnotra.loveplatform.gallery.ImageGalleryActivity
import com.jalnotra.loveplatform.gallery.VideoGalleryActivity
import com.jalnotra.loveplatform.feed
import com.jalnotra.loveplatform.row
import com.jalnotra.loveplatform.settleTimed
import com.jalnotra.loveplatform.tap
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.user.User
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class DynamicListFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    /**
     * Each test starts from the seeded data, so the ids and counts below hold whatever order the
     * tests run in.
     */
    @Before
    fun freshServer() = StubServer.reset()

    @Test
    fun feedListsDynamicsNewestFirstAndOpensTheirParts() {
        AppDriver.signIn("13800000001") // 小鹿乱撞, a member of circles 1 and 3
        val home = AppDriver.startHome()
        val followed = AppDriver.feed(home, 1)
        // The followed tab holds a subset of the seven seeded dynamics, and both tabs order by id,
        // highest first.
        assertEquals(listOf(7, 5, 4, 2, 1), followed.adapter.data.map { it.id })
        val all = AppDriver.feed(home, 0)
        assertEquals(listOf(7, 6, 5, 4, 3, 2, 1), all.adapter.data.map { it.id })
        assertTrue(all.requireView().findViewById<View>(R.id.linear_banner).isShown)
        AppDriver.bannerPage(all.requireView().findViewById(R.id.banner)).performClick()
        AppDriver.started(home).let {
            assertEquals(StoryActivity::class.java.name, it.component?.className)
            assertEquals(1, it.getIntExtra("arg3", 0))
        }
        val list = all.bindingRecyclerView()
        AppDriver.row(list, 6)

        // Row 0 is dynamic 7, the newest. The row opens its detail, and the avatar opens its
        // author, 2003.
        val first = AppDriver.row(list, 0)
        first.performClick()
        AppDriver.started(home).let {
            assertEquals(DynamicDetailActivity::class.java.name, it.component?.className)
            assertEquals(7, it.getIntExtra("arg1", 0))
        }
        first.findViewById<View>(R.id.shape_avatar).performClick()
        AppDriver.started(home).let {
            assertEquals(PersonalDynamicActivity::class.java.name, it.component?.className)
            assertEquals(2003, it.getIntExtra("arg1", 0))
        }
        val text = first.findViewById<TextView>(R.id.tv_content)
        // The leading #心动信号# tag carries one ClickableSpan at offset 0, and single throws if there
        // is none or more than one. Clicking it opens the detail page of circle 1.
        assertEquals("#心动信号#心动信号取景地打卡三连！", text.text.toString())
        (text.text as Spanned).getSpans(0, 1, ClickableSpan::class.java).single().onClick(text)
        AppDriver.started(home).let {
            assertEquals(GroupDetailActivity::class.java.name, it.component?.className)
            assertEquals(1, it.getIntExtra("arg1", 0))
        }
        (first.findViewById<ViewGroup>(R.id.nine_image_view)).getChildAt(1).performClick()
        AppDriver.started(home).let {
            assertEquals(ImageGalleryActivity::class.java.name, it.component?.className)
            // Tapping the second of three images passes all three URLs, the text without its tag,
            // and the tapped index 1 as arg3.
            assertEquals(3, it.getStringArrayListExtra("arg1")!!.size)
            assertEquals("心动信号取景地打卡三连！", it.getStringExtra("arg2"))
            assertEquals(1, it.getIntExtra("arg3", 0))
        }
        // Row 1 is dynamic 6, whose video URL is the backend host plus its media path.
        AppDriver.row(list, 1).findViewById<View>(R.id.cl_play).performClick()
        AppDriver.started(home).let {
            assertEquals(VideoGalleryActivity::class.java.name, it.component?.className)
            assertEquals(TestBackend.host + "media/topic_6.mp4", it.getStringExtra("arg1"))
        }
    }

    @Test
    fun likeAndUnlikeADynamicFromTheFeed() {
        val me = AppDriver.signIn("13712340028")
        val list = AppDriver.feed(AppDriver.startHome(), 0).bindingRecyclerView()
        fun like() = AppDriver.row(list, 3).findViewById<TextView>(R.id.tv_like) // topic 4, no likes yet
        assertEquals("点赞", like().text.toString())
        // A first tap turns the label into the like count, adds this user to the topic's
        // supporters and puts one support notice in account 2002's inbox.
        like().performClick()
        AppDriver.settle { like().text.toString() == "1" }
        assertEquals("1", like().text.toString())
        assertEquals(listOf(me.id), supporters(4))
        assertEquals(1, StubServer.state().accounts[2002]!!.inbox.count { it.kind == "support" && it.topicId == 4 })

        // The second tap undoes all three: the label, the supporters and the notice.
        like().performClick()
        AppDriver.settle { like().text.toString() == "点赞" }
        assertEquals("点赞", like().text.toString())
        // compoundDrawables[0] is the left drawable. as? yields null, and so a failure, if it is
        // not a bitmap.
        assertEquals(R.mipmap.wdz, (like().compoundDrawables[0] as? BitmapDrawable)?.let { shadowOf(it.bitmap).createdFromResId })
        assertEquals(emptyList<Int>(), supporters(4))
        assertEquals(0, StubServer.state().accounts[2002]!!.inbox.count { it.kind == "support" && it.topicId == 4 })
    }

    @Test
    fun aLikeCountsOncePerUser() = runBlocking {
        AppDriver.signIn("13712340128")
        // Topic 3 starts with two likes. One like per user brings it to 4, and a repeat by the
        // same user is refused with a message.
        assertEquals(0, AppRepository.userSupportTopic(3).code)
        val again = AppRepository.userSupportTopic(3)
        assertEquals("你已经点过赞了", again.msg)
        AppDriver.signIn("13712340228")
        assertEquals(0, AppRepository.userSupportTopic(3).code)
        assertEquals(4, AppRepository.circleTopicDetail(3).data!!.supportNum)
        // Only the first cancel succeeds, so the count drops once, from 4 to 3.
        assertEquals(0, AppRepository.userCancelSupportTopic(3).code)
        assertTrue(AppRepository.userCancelSupportTopic(3).code != 0)
        assertEquals(3, AppRepository.circleTopicDetail(3).data!!.supportNum)
    }

    @Test
    fun deleteMyOwnDynamicFromItsDetail() {
        val me = AppDriver.signIn("13712340031")
        // Posted before Home starts, so the new dynamic is row 0 of the all tab.
        runBlocking { AppRepository.userPostsCircleTopics(0, "要删掉的动态", null) }
        val home = AppDriver.startHome()
        val feed = AppDriver.feed(home, 0)
        AppDriver.row(feed.bindingRecyclerView(), 0).performClick()
        val detail = AppDriver.open(home, DynamicDetailActivity::class.java)
        // img_more is the author-only menu, and waiting for it also means the detail has loaded.
        AppDriver.settle { detail.findViewById<View>(R.id.img_more).isShown }
        AppDriver.tap(detail.findViewById(R.id.img_more))
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("删除帖子", AppDriver.texts(sheet.window!!.decorView).first())
        AppDriver.row(sheet.findViewById(R.id.recyclerView), 0).performClick()
        assertEquals("删除帖子成功", AppDriver.awaitToast())
        assertTrue(detail.isFinishing)
        // Polls until the deleted dynamic has left the top of the feed, which then shows 7 again.
        AppDriver.settleTimed { feed.adapter.data[0].userId != me.id }
        assertEquals(7, feed.adapter.data[0].id)
        assertEquals(0, StubServer.state().topics.count { it.asJsonObject["userId"].asInt == me.id })
    }

    @Test
    fun onlyTheAuthorMayDelete() {
        AppDriver.signIn("13712340131")
        val home = AppDriver.startHome()
        AppDriver.row(AppDriver.feed(home, 0).bindingRecyclerView(), 0).performClick()
        val detail = AppDriver.open(home, DynamicDetailActivity::class.java)
        // Waiting for the app bar first ensures img_more is hidden because the viewer is not the
        // author, not because the screen has yet to load.
        AppDriver.settle { detail.findViewById<View>(R.id.appbar_detail).isShown }
        assertFalse(detail.findViewById<View>(R.id.img_more).isShown)
        // The server refuses too, and topic 7 is left in place.
        assertEquals("只能删除自己的帖子", runBlocking { AppRepository.deleteTopicByUser(7) }.msg)
        assertEquals(1, StubServer.state().topics.count { it.asJsonObject["id"].asInt == 7 })
    }

    @Test
    fun loginAndThePublishButtonReportBehaviour() {
        // Starts signed out, with the agreement flag stored as accepted before the launcher is
        // built.
        User.clearUser()
        com.cyrovo.lib_core.util.DataStoreUtil.writeBooleanBlock("is_app_agreement", true)
        val launcher = org.robolectric.Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val login = AppDriver.open(launcher, LoginActivity::class.java)
        login.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        login.findViewById<EditText>(R.id.et_phone).setText("13712340055")
        AppDriver.tap(login.findViewById(R.id.rtv_sms))
        // The code is taken from StubServer once the SMS request has made it issue one.
        AppDriver.settle { StubServer.captcha("13712340055") != null }
        login.findViewById<EditText>(R.id.et_code).setText(StubServer.captcha("13712340055"))
        AppDriver.tap(login.findViewById(R.id.rtv_login))
        val home = AppDriver.open(login, HomeActivity::class.java)
        val me = User.userId().toString()
        // Reads this user's reports under a lock on the server state and keeps only each report's
        // seq.
        fun reported() = synchronized(StubServer.state()) { StubServer.state().behaviours.filter { it["userId"] == me }.map { it["seq"] } }
        AppDriver.settle { reported().size == 2 }
        // Login yields two reports, seq 2 and 4, sorted so the check does not depend on their
        // order.
        assertEquals(listOf("2", "4"), reported().map { it!! }.sorted())
        AppDriver.tap(AppDriver.feed(home, 0).requireView().findViewById(R.id.img_publish))
        AppDriver.settle { reported().size == 3 }
        assertEquals("8", reported().last())
    }

    @Test
    fun theFeedLoadsTenAtATime() {
        AppDriver.signIn("13712340127")
        // Five new posts on top of the seven seeded ones give 12 dynamics.
        runBlocking { repeat(5) { AppRepository.userPostsCircleTopics(3, "第${it}条", null) } }
        val feed = AppDriver.feed(AppDriver.startHome(), 0)
        assertEquals(10, feed.adapter.data.size)
        val list = feed.bindingRecyclerView()
        // Reaching the last bound row makes the feed ask for the next page.
        AppDriver.row(list, list.adapter!!.itemCount - 1)
        AppDriver.settleTimed { feed.adapter.data.size == 12 }
        // Page one holds the five new posts and dynamics 7 to 3. Page two adds 2 and 1, so the
        // last seven are 7 down to 1.
        assertEquals((1..7).reversed().toList(), feed.adapter.data.takeLast(7).map { it.id })
    }

    /**
     * Finds the single topic with this id in the server's JSON and returns its supporter ids, read
     * under the same lock as the reports.
     */
    private fun supporters(topicId: Int): List<Int> = synchronized(StubServer.state()) {
        StubServer.state().topics.map { it.asJsonObject }.single { it["id"].asInt == topicId }
            .getAsJsonArray("supporters").map { it.asInt }
    }
}
