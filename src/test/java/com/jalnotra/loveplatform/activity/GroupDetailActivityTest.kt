/*
 * Covers the circles tab and a circle's own page: the hot and full circle lists, joining and
 * leaving, the topic lists, the introduction popup and posting into a circle. The tests read the
 * StubServer state under its lock, for example to check the members of circle 2. The server is
 * reset before each test, so the topic and member counts start from the seeded values. The last
 * test calls AppRepository directly to check the server refuses a repeated join or leave.
 */
package com.jalnotra.loveplatform.activity

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.fragment.DiscoverFragment
import com.jalnotra.loveplatform.fragment.DynamicListFragment
import com.jalnotra.loveplatform.fragment.GroupListFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class GroupDetailActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    @Before
    fun freshServer() = StubServer.reset()

    /** Home, 发现, 圈子: the circles, loaded. */
    private fun circles(home: HomeActivity): GroupListFragment {
        AppDriver.click(home.findViewById(R.id.tab_discover))
        val discover = home.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        discover.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        val circles = discover.childFragmentManager.fragments.filterIsInstance<GroupListFragment>().single()
        AppDriver.settle { circles.adapter.data.isNotEmpty() }
        return circles
    }

    @Test
    fun allCirclesListHotOnesAndOpenTheirPage() {
        AppDriver.signIn("13712340033")
        val home = AppDriver.startHome()
        val circles = circles(home)
        val hot = circles.requireView().findViewById<RecyclerView>(R.id.rv_hot)
        // Each hot row shows just the circle's name.
        assertEquals(listOf("心动信号", "雨夜推理社", "素社闲聊"), (0..2).map { AppDriver.texts(AppDriver.row(hot, it)).single() })
        val list = circles.bindingRecyclerView()
        assertEquals(listOf("心动信号", "话题数：3", "成员数：4", "0", "心动信号取景地打卡三连！", "1", "第二话选了请吃晚饭，有人选了匆匆离开吗？"),
            AppDriver.texts(AppDriver.row(list, 0)))
        // Row 2 of the full list is 素社闲聊; its page shows the name only after loading.
        AppDriver.row(list, 2).performClick()
        val page = AppDriver.open(home, GroupDetailActivity::class.java)
        AppDriver.settle { page.findViewById<TextView>(R.id.tv_name)?.text.toString() == "素社闲聊" }
        assertEquals("素社闲聊", page.findViewById<TextView>(R.id.tv_name).text.toString())
        // Hot row 1 is 雨夜推理社, and the page it starts gets its circle id, 2, as arg1.
        AppDriver.row(hot, 1).performClick()
        assertEquals(2, shadowOf(home).nextStartedActivity.getIntExtra("arg1", 0))
    }

    @Test
    fun circlePageJoinLeaveTopicsIntroductionAndPosting() {
        val me = AppDriver.signIn("13712340032")
        val home = AppDriver.startHome()
        // Row 1 of the full list opens circle 2, 雨夜推理社.
        AppDriver.row(circles(home).bindingRecyclerView(), 1).performClick()
        val page = AppDriver.open(home, GroupDetailActivity::class.java)
        AppDriver.settle { page.findViewById<TextView>(R.id.tv_name) != null } // the loading layout covers the page till then
        val join = page.findViewById<TextView>(R.id.tv_join)
        assertEquals(listOf("雨夜推理社", "话题数：2", "成员数：3", "加入", "圈子简介：一起来推理《雨夜来信》的真相。"),
            listOf(R.id.tv_name, R.id.tv_topic, R.id.tv_members, R.id.tv_join, R.id.tv_introduce)
                .map { page.findViewById<TextView>(it).text.toString() })
        // Each tap toggles membership, and the server's member list for circle 2 follows the
        // label.
        AppDriver.tap(join)
        assertEquals("已加入", AppDriver.awaitText(join, "已加入"))
        assertEquals(true, members(2).contains(me.id))
        AppDriver.tap(join)
        assertEquals("加入", AppDriver.awaitText(join, "加入"))
        assertEquals(false, members(2).contains(me.id))

        // The page holds one DynamicListFragment for each tab.
        val lists = page.supportFragmentManager.fragments.filterIsInstance<DynamicListFragment>()
        // Showing the second tab lets its list load, so both lists can be waited on together.
        page.findViewById<ViewPager>(R.id.view_pager).currentItem = 1 // 最热
        AppDriver.settle { lists.all { it.adapter.data.size == 2 } }
        // Both lists hold the same two topics, 6 and 3, in opposite orders.
        assertEquals(listOf(listOf(6, 3), listOf(3, 6)), lists.map { l -> l.adapter.data.map { it.id } })

        AppDriver.tap(page.findViewById(R.id.tv_introduce))
        val intro = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        assertEquals(listOf("一起来推理《雨夜来信》的真相。"), AppDriver.texts(intro.findViewById(R.id.tv_content)))

        // The publish page shows the circle it posts to. The new post then appears first in the
        // first list, which grows from 2 to 3, tagged with circle 2.
        AppDriver.tap(page.findViewById(R.id.img_send))
        val publish = AppDriver.open(page, PublishDynamicActivity::class.java)
        assertEquals("雨夜推理社", publish.findViewById<TextView>(R.id.tv_title).text.toString())
        publish.findViewById<EditText>(R.id.et_content).setText("今晚一起推理")
        AppDriver.tap(publish.findViewById(R.id.rtv_publish))
        AppDriver.settleTimed { lists[0].adapter.data.size == 3 }
        assertEquals("今晚一起推理" to 2, lists[0].adapter.data[0].let { it.content to it.socialCircleId })
    }

    @Test
    fun joiningTwiceIsRefused() = runBlocking {
        AppDriver.signIn("13712340132")
        // Code 0 marks success; the second join is refused with a message.
        assertEquals(0, AppRepository.userJoinCircle(3).code)
        assertEquals("你已经加入了这个圈子", AppRepository.userJoinCircle(3).msg)
        // After this account joins, circle 3 counts 4 members.
        assertEquals(4, AppRepository.getCircleById(3).data!!.memberNum)
        assertEquals(0, AppRepository.userLeaveCircle(3).code)
        assertEquals("你还没有加入这个圈子", AppRepository.userLeaveCircle(3).msg)
    }

    /**
     * Reads the member ids of a circle from the server's state under its lock.
     */
    private fun members(circleId: Int) = synchronized(StubServer.state()) {
        StubServer.state().circles.map { it.asJsonObject }.single { it["id"].asInt == circleId }["members"].asJsonArray.map { it.asInt }
    }
}
