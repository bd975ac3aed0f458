/*
 * Checks the ranking page inside the home screen against the stub server: a story ranking and a
 * role ranking, each held as a child fragment of the rank page. The first test taps the banner, a
 * story row, a role row and a role's cheer button, and checks which activity or dialog each opens.
 * The second adds performers to the server's shared data so the role list needs three pages, then
 * scrolls to trigger load-more until the adapter reports the end. The added performers are removed
 * in a finally block, because the class does not reset the server between tests.
 */
package com.jalnotra.loveplatform.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.gson.JsonParser
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.rankPage
import com.jalnotra.loveplatform.activity.PersonalDynamicActivity
import com.jalnotra.loveplatform.activity.StoryActivity
import com.jalnotra.loveplatform.dialog.CheerActorBottomSheet
import com.jalnotra.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RankInfoFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    /**
     * reified lets the `is T` check run at runtime; first throws if the rank page holds no child
     * fragment of that type.
     */
    private inline fun <reified T : Fragment> list(rank: Fragment): T = rank.childFragmentManager.fragments.first { it is T } as T

    @Test
    fun rankingsListStoriesAndRolesAndOpenWhatATapChooses() {
        AppDriver.signIn("13700000031")
        // The account map is changed directly rather than through a server block; 10000 cheer
        // points for performer 4 put that performer above the others.
        StubServer.state().accounts[2001]!!.cheered[4] = 10000 // a fan lifts 陈默 to the top
        val home = AppDriver.startHome()
        val rank = AppDriver.rankPage(home)

        AppDriver.bannerPage(rank.requireView().findViewById(R.id.banner)).performClick()
        // The banner's first page opens story 2, passed in the "arg3" extra.
        assertEquals(2, AppDriver.started(home).getIntExtra("arg3", 0))
        val stories = list<BoxOfficeRankFragment>(rank)
        assertEquals(listOf("心动信号", "雨夜来信", "星河之约"), stories.adapter.data.map { it.name })
        // getChildAt(1) is the second row on screen, the one expected to open story 2 below.
        stories.requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        val story = AppDriver.started(home)
        assertEquals(StoryActivity::class.java.name to 2, story.component?.className to story.getIntExtra("arg3", 0))

        // Tapping tv_role switches the page to the role ranking, which adds RoleRankFragment to
        // the child fragments the next line looks up.
        AppDriver.click(rank.requireView().findViewById(R.id.tv_role))
        val roles = list<RoleRankFragment>(rank)
        assertEquals(listOf("陈默", "林夏", "顾言", "苏念"), roles.adapter.data.map { it.realName })
        val top = roles.requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        // The top row shows, in order, its rank, its name, its value and the label of its cheer
        // button.
        assertEquals(listOf("1", "陈默", "18700", "应援"), AppDriver.texts(top))
        assertTrue(top.findViewById<View>(R.id.shape_top_1).isShown)
        top.performClick()
        val page = AppDriver.started(home)
        assertEquals(PersonalDynamicActivity::class.java.name to 1004, page.component?.className to page.getIntExtra("arg1", 0))
        // Time is advanced 600 ms before the next tap on the same row.
        AppDriver.pass(600)
        top.findViewById<View>(R.id.tv_pink).performClick()
        AppDriver.settle()
        // The cheer sheet is looked up by its class's simple name as tag, so this only passes if
        // the sheet is shown under that tag.
        assertNotNull(home.supportFragmentManager.findFragmentByTag(CheerActorBottomSheet::class.simpleName))
    }

    @Test
    fun theRoleListPagesToItsLastPage() {
        AppDriver.signIn("13700000032")
        val performers = StubServer.state().data.getAsJsonArray("performers")
        // Gson's parseString reads leniently, so the unquoted keys and single quotes are accepted.
        // The ids run 11 to 18 and baseHot runs 99 down to 92, so the last two (新人7, 新人8) rank
        // lowest.
        val newcomers = (1..8).map { JsonParser.parseString("{id: ${10 + it}, realName: '新人$it', baseHot: ${100 - it}}") }
        newcomers.forEach { performers.add(it) }
        try {
            val rank = AppDriver.rankPage(AppDriver.startHome())
            AppDriver.click(rank.requireView().findViewById(R.id.tv_role))
            val roles = list<RoleRankFragment>(rank)
            val view = roles.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            // With 4 original performers plus 8 added, the first page holds 10, which leaves 2 for
            // page two.
            assertEquals(10, roles.adapter.data.size)
            val status = roles.adapter.loadMoreModule
            // The first scroll loads page two, and the status becomes Complete. The second scroll
            // gets an empty page three, and the status becomes End. Both times the items past
            // index 10 must still be the same two.
            for (then in listOf(LoadMoreStatus.Complete, LoadMoreStatus.End)) { // page 2 (the last two), page 3 (none)
                // Scrolling to the last item is what makes the adapter's load-more module request
                // the next page.
                view.scrollToPosition(roles.adapter.itemCount - 1)
                AppDriver.pass(100)
                // The check waits until the request finishes, so the status is read after Loading
                // has ended.
                AppDriver.settle { status.loadMoreStatus != LoadMoreStatus.Loading }
                assertEquals(then, status.loadMoreStatus)
                assertEquals(listOf("新人7", "新人8"), roles.adapter.data.drop(10).map { it.realName })
            }
        } finally {
            // The same element objects are removed, restoring the shared performers array for any
            // later test.
            newcomers.forEach { performers.remove(it) }
        }
    }
}
