package com.jalnotra.loveplatform.activity

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cyrovo.lib_core.util.DataStoreUtil
import com.google.gson.JsonArray
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.row
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.dialog.CheerActorBottomSheet
import com.jalnotra.loveplatform.dialog.MemoryDialog
import com.jalnotra.loveplatform.dialog.SelectActorBottomSheet
import com.jalnotra.loveplatform.dialog.SelectStoryBottomSheet
import com.jalnotra.loveplatform.fragment.CollectionPicListFragment
import com.jalnotra.loveplatform.fragment.CollectionVideoListFragment
import com.jalnotra.loveplatform.fragment.MineFragment
import com.jalnotra.loveplatform.fragment.RecommendListFragment
import com.jalnotra.loveplatform.fragment.ScriptListFragment
import com.jalnotra.loveplatform.gallery.ImageGalleryActivity
import com.jalnotra.stubserver.Account
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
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
    private val pages = mutableListOf<ActivityController<StoryActivity>>()

    /**
     * Story pages leave EventBus (a static that outlives the test) when destroyed; a popup left open would lay out
     * again while the next test sets up.
     */
    @After
    fun close() {
        app.latestPopupWindow?.dismiss()
        pages.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    }

    /** Signs in, starts Home; answers the user as the server keeps it. */
    private fun start(mobile: String): Account {
        AppDriver.signIn(mobile)
        DataStoreUtil.writeBooleanBlock("CHAPTER_AUTO_PAY", false)
        home = AppDriver.startHome()
        return AppDriver.account()
    }

    /** Opens a story from the Love tab's list [listId] (row [row]) where the user left it; waits for a text node. */
    private fun openStory(listId: Int, row: Int = 0): StoryActivity {
        val page = AppDriver.fragment<RecommendListFragment>(home).requireView()
        press(page.findViewById<RecyclerView>(listId).getChildAt(row)) { shadowOf(home).peekNextStartedActivity() != null }
        return opened(home)
    }

    /**
     * The StoryActivity [from] started, once it shows a text node and its calls are done. Story pages that have
     * finished are destroyed first, as Android would (so they leave EventBus).
     */
    private fun opened(from: Activity): StoryActivity {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(StoryActivity::class.java.name, intent.component?.className)
        pages.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy() }
        pages.removeAll { it.get().isDestroyed }
        val story = Robolectric.buildActivity(StoryActivity::class.java, intent).setup().also { pages.add(it) }.get()
        AppDriver.settle { story.findViewById<TextView?>(R.id.tv_name)?.let { it.isShown && it.text.isNotEmpty() } == true }
        AppDriver.settle() // the page's other calls (follow state, cast, 影券) come back too
        return story
    }

    /** Taps [view] once the double-tap guard has lapsed; waits until [done]. */
    private fun press(view: View, done: () -> Boolean) {
        AppDriver.pass(600)
        view.performClick()
        AppDriver.settle(done)
    }

    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** Taps [view] and waits for a popup (dialog) to show over what showed before: answers its content. */
    private fun popupOf(view: View): View {
        val before = app.latestPopupWindow?.takeIf { it.isShowing }
        press(view) { app.latestPopupWindow.let { it != null && it.isShowing && it !== before } }
        return AppDriver.popup()
    }

    private fun text(story: StoryActivity, id: Int) = story.findViewById<TextView>(id).text.toString()

    private fun place(user: Account, story: Int = 1) = user.storyProgress[story]!!.let { listOf(it.chapterId, it.chapterNodeId) }

    @Test
    fun aChapterPlaysItsVideoTextAndAPaidOptionThenTheNextChapterOpens() {
        val user = start("13700001101")
        AppDriver.server { user.addItem(3, 2) }
        val story = openStory(R.id.rv_rank)
        // the opening video ends by itself; the first text node shows, with its speaker, 影券 and the coupons (over the key)
        assertEquals(listOf(101, 10102), place(user))
        assertEquals(listOf("初遇", "30", "2", "温晚"), AppDriver.texts(story.window.decorView).take(4))

        val options = popupOf(story.findViewById(R.id.iv_bg)).findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("好呀，谢谢你", "请他也喝一杯（10影券）", "10"), AppDriver.texts(options))
        press(options.getChildAt(1)) { text(story, R.id.tv_name) == "我" }
        assertEquals(listOf(20, 101, 10105), listOf(user.coin) + place(user))
        assertEquals("20", text(story, R.id.tv_diamond))

        // the closing video ends the chapter and the next one loads; when that load fails, a retry loads it again
        val chapter2 = AppDriver.server { data.getAsJsonArray("stories")[0].asJsonObject.getAsJsonArray("chapters")[1].asJsonObject }
        val nodes = AppDriver.server { chapter2.remove("nodes").also { chapter2.add("nodes", JsonArray()) } }
        try {
            val before = AppDriver.toastText()
            press(story.findViewById(R.id.iv_bg)) { AppDriver.toastText() != before }
            assertEquals("本集暂时无法观看", AppDriver.toastText())
            // the video's last ticks end the chapter once: one watched chapter counts toward today's tasks
            assertEquals(1, AppDriver.server { user.taskCounts["${today()}/3"] })
        } finally {
            AppDriver.server { chapter2.add("nodes", nodes) }
        }
        AppDriver.withText(story.window.decorView, "重新加载")!!.performClick()
        assertEquals(listOf("工牌", "第2话"), listOf(text(story, R.id.tv_chanter_name), text(story, R.id.tv_chanter_num)))
        AppDriver.settle { story.findViewById<TextView>(R.id.tv_name)?.text.toString() == "顾言" }
        assertEquals(listOf("工牌", "顾言"), listOf(text(story, R.id.tv_chapter_name), text(story, R.id.tv_name)))
        assertEquals(listOf(102, 10202), place(user))
        // three video nodes went through the overlay: its actor strip keeps one spacing
        assertEquals(1, story.findViewById<View>(R.id.gsy_player).findViewById<RecyclerView>(R.id.rv_actor).itemDecorationCount)
    }

    @Test
    fun aPricedOptionIsPaidOnceTooFewCoinsLeadToTheWalletAndTheLastChapterEndsWithANotice() {
        val user = start("13700001102")
        AppDriver.server {
            user.unlocked.add("chapter:302")
            user.storyProgress[3] = Account.Progress(302, 30203, 0)
            user.coin = 5
        }
        var story = openStory(R.id.rv_recent_update)
        var options = AppDriver.popup().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("向苏念打听林夏的心愿", "10"), AppDriver.texts(options))
        press(options.getChildAt(0)) { shadowOf(story).peekNextStartedActivity() != null }
        assertEquals("影券不足，请充值", AppDriver.toastText())
        assertEquals(WalletActivity::class.java.name, AppDriver.started(story).component?.className)
        assertEquals(5, user.coin)

        AppDriver.server { user.coin = 30 }
        story.finish()
        story = openStory(R.id.rv_recent_update)
        press(AppDriver.popup().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)) {
            text(story, R.id.tv_name) == "苏念"
        }
        assertEquals(listOf(20, 302, 30204), listOf(user.coin) + place(user, 3))
        assertEquals("20", text(story, R.id.tv_diamond))
        // the end of the story's last chapter so far
        val before = AppDriver.toastText()
        press(story.findViewById(R.id.iv_bg)) { AppDriver.toastText() != before }
        assertEquals("下一集还在路上，敬请期待", AppDriver.toastText())

        // the option chosen again costs nothing
        AppDriver.server { user.storyProgress[3] = Account.Progress(302, 30203, 0) }
        story.finish()
        story = openStory(R.id.rv_recent_update)
        options = AppDriver.popup().findViewById(R.id.recyclerView)
        assertEquals(listOf("向苏念打听林夏的心愿"), AppDriver.texts(options))
        press(options.getChildAt(0)) { text(story, R.id.tv_name) == "苏念" }
        assertEquals(listOf(20, 302, 30204), listOf(user.coin) + place(user, 3))
    }

    @Test
    fun aStoryIsFollowedOnItsPageUnfollowedOnTheVideoOverlayAndListedInMine() {
        val user = start("13700001103")
        AppDriver.server { user.storyProgress[1] = Account.Progress(102, 10205, 0) }
        val story = openStory(R.id.rv_rank)
        assertEquals("追番", text(story, R.id.tv_follow))
        press(story.findViewById(R.id.tv_follow)) { text(story, R.id.tv_follow) == "已追番" }
        assertEquals(setOf(1), user.followedStories)

        // the chapter's closing video: the next chapter is not paid for, its pay dialog opens over the video
        val pay = popupOf(story.findViewById(R.id.iv_bg))
        assertEquals("是否消耗30个钥匙解锁本集？", pay.findViewById<TextView>(R.id.tv_title).text.toString())
        app.latestPopupWindow.dismiss()
        val overlay = story.findViewById<View>(R.id.gsy_player)
        val follow = overlay.findViewById<TextView>(R.id.tv_follow)
        assertEquals(true to "已追番", overlay.isShown to follow.text.toString())
        press(follow) { follow.text.toString() == "追番" }
        assertEquals(emptySet<Int>(), user.followedStories)
        press(follow) { follow.text.toString() == "已追番" }
        assertEquals(setOf(1), user.followedStories)

        story.finish()
        home.findViewById<View>(R.id.tab_mine).performClick()
        val scripts = {
            home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ScriptListFragment>().firstOrNull()?.view
        }
        AppDriver.settle { scripts()?.let { AppDriver.texts(it).contains("心动信号") } == true }
        assertTrue(AppDriver.texts(scripts()!!).contains("心动信号"))
    }

    /** The actor sheet [open] shows, once its rows are in: answers its list. */
    private fun cast(story: StoryActivity, open: () -> Unit): RecyclerView {
        val sheets = { story.supportFragmentManager.fragments.filterIsInstance<SelectActorBottomSheet>() }
        val before = sheets()
        open()
        AppDriver.settle { (sheets() - before).isNotEmpty() }
        val list = (sheets() - before).single().binding.recyclerView
        AppDriver.settle { list.childCount > 0 }
        return list
    }

    @Test
    fun theCastOpensFromTheActorStripAndTheVideoOverlayAndASupporterOpensTheActorsBoard() {
        val user = start("13700001108")
        AppDriver.server { user.storyProgress[1] = Account.Progress(102, 10205, 0) }
        val story = openStory(R.id.rv_rank)
        val strip = story.findViewById<View>(R.id.rv_actor)
        var list = cast(story) {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
            }
        }
        // each actor with the biggest supporters: 林夏 one, 顾言 two
        assertEquals(listOf("林夏", "顾言"), AppDriver.texts(list))
        val supporters = (0..1).map { list.getChildAt(it).findViewById<RecyclerView>(R.id.rv_reward) }
        assertEquals(listOf(1, 2), supporters.map { it.childCount })
        // a supporter opens the actor's cheer sheet on its board
        press(supporters[1].getChildAt(0)) { story.supportFragmentManager.fragments.any { it is CheerActorBottomSheet } }
        val cheer = story.supportFragmentManager.fragments.first { it is CheerActorBottomSheet }.requireView()
        AppDriver.settle { AppDriver.texts(cheer).contains("小鹿乱撞") }
        assertEquals(1, cheer.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertEquals(listOf("小鹿乱撞", "应援值：150", "柚子茶", "应援值：30"), AppDriver.texts(cheer.findViewById(R.id.cl_header)))

        // the chapter's closing video: its overlay's actor button opens the cast too
        story.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
        popupOf(story.findViewById(R.id.iv_bg))
        app.latestPopupWindow.dismiss()
        val actor = story.findViewById<View>(R.id.gsy_player).findViewById<View>(R.id.iv_actor)
        assertTrue(actor.isShown)
        list = cast(story) { press(actor) { true } }
        assertEquals(listOf("林夏", "顾言"), AppDriver.texts(list))
        // its share icon and egg do as their labels do: the story is shared, 回忆 opens
        val overlay = story.findViewById<View>(R.id.gsy_player)
        press(overlay.findViewById(R.id.iv_share)) { AppDriver.server { user.shares.isNotEmpty() } }
        press(overlay.findViewById(R.id.iv_egg)) { story.supportFragmentManager.fragments.any { it is MemoryDialog } }
        assertEquals(listOf(1) to true, user.shares to story.supportFragmentManager.fragments.any { it is MemoryDialog })
    }

    @Test
    fun aStoryIsSharedFromItsPageAndTheShareIsRecorded() {
        val user = start("13700001109")
        val story = openStory(R.id.rv_rank)
        val share = runBlocking { AppRepository.homeShare(1) }.data!!
        assertEquals("我在素社追《心动信号》，一起来选结局吧", share.title)
        assertTrue(share.url.endsWith("/media/share.html?storyId=1") && share.iconUrl.endsWith("/media/share_icon.png"))
        press(story.findViewById(R.id.iv_share)) { AppDriver.server { user.shares.isNotEmpty() } }
        press(story.findViewById(R.id.tv_share)) { AppDriver.server { user.shares.size == 2 } }
        assertEquals(listOf(1, 1), user.shares)
    }

    /** Opens the chapter sheet (选集) on [tab]: answers that page's view once it shows. */
    private fun sheet(story: StoryActivity, tab: Int): View {
        press(story.findViewById(R.id.tv_pick_chapter)) {
            story.supportFragmentManager.fragments.any { it is SelectStoryBottomSheet && it.isResumed }
        }
        val sheet = story.supportFragmentManager.fragments.first { it is SelectStoryBottomSheet && it.isResumed }
        return sheet.childFragmentManager.fragments[tab].requireView().also { page ->
            AppDriver.settle { (page.findViewById<RecyclerView?>(R.id.recyclerView)?.childCount ?: 0) > 0 }
        }
    }

    /** Row [position] of a page's list (the chapter strip shows one card at a time). */
    private fun row(page: View, position: Int) = AppDriver.row(page.findViewById(R.id.recyclerView), position)

    @Test
    fun aChapterIsPickedFreeOrPaidWithKeysOrCoins() {
        val user = start("13700001104")
        var story = openStory(R.id.rv_rank)
        press(row(sheet(story, 0), 1)) { shadowOf(story).peekNextStartedActivity() != null }
        assertTrue(story.isFinishing)
        story = opened(story)
        assertEquals(listOf(102, 10202), place(user))
        assertEquals("工牌", text(story, R.id.tv_chapter_name))

        val pay = popupOf(row(sheet(story, 0), 2))
        assertEquals(listOf("是否消耗30个钥匙解锁本集？", "影券余额:30"), AppDriver.texts(pay).take(2))
        // one key is too few: the failure notice; 去充值 opens the wallet
        assertEquals(listOf("解锁失败", "余额不足，请充值后再试"), AppDriver.texts(popupOf(pay.findViewById(R.id.tv_confirm))).take(2))
        app.latestPopupWindow.dismiss()
        press(pay.findViewById(R.id.tv_recharge)) { shadowOf(story).peekNextStartedActivity() != null }
        assertEquals(WalletActivity::class.java.name, AppDriver.started(story).component?.className)
        // 30 影券 for keys, 1:1: the chapter opens in place (event 1011)
        press(popupOf(pay.findViewById(R.id.tv_exchange)).findViewById(R.id.rtv_right)) {
            story.findViewById<TextView>(R.id.tv_chapter_name)?.text.toString() == "江边"
        }
        AppDriver.settle { story.findViewById<TextView>(R.id.tv_name)?.text.toString() == "顾言" }
        assertEquals(listOf(103, 10302), place(user))
        assertEquals(listOf(0, 1), listOf(user.coin, user.itemCount(2)))

        // 雨夜来信's second chapter with 20 keys: paid with keys; none left, the key count goes
        AppDriver.server { user.addItem(2, 19) }
        story.finish()
        story = openStory(R.id.rv_rank, 1)
        assertEquals("20", text(story, R.id.tv_coupon))
        press(popupOf(row(sheet(story, 0), 1)).findViewById(R.id.tv_confirm)) {
            story.findViewById<TextView>(R.id.tv_chapter_name)?.text.toString() == "青石巷"
        }
        assertEquals(listOf(false, 0), listOf(story.findViewById<View>(R.id.cl_coupon).isShown, user.itemCount(2)))
    }

    @Test
    fun theAutoPayBoxPaysAPickedChapterAtOnceOrFallsBackToTheDialog() {
        val user = start("13700001105")
        var story = openStory(R.id.rv_rank)
        popupOf(row(sheet(story, 0), 2)).findViewById<CheckBox>(R.id.cb_pay).performClick()
        app.latestPopupWindow.dismiss()
        // with the box set, a paid chapter is bought with 影券 at once and opens
        press(row(sheet(story, 0), 2)) { shadowOf(story).peekNextStartedActivity() != null }
        story = opened(story)
        assertEquals(listOf(0, 103, 10302), listOf(user.coin) + place(user))
        // bought once, it opens again at no cost
        press(row(sheet(story, 0), 2)) { shadowOf(story).peekNextStartedActivity() != null }
        story = opened(story)
        assertEquals(0, user.coin)

        // too few 影券 for 雨夜来信's second chapter: the pay dialog instead
        story.finish()
        story = openStory(R.id.rv_rank, 1)
        val pay = popupOf(row(sheet(story, 0), 1))
        assertEquals("是否消耗20个钥匙解锁本集？", pay.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun aSideStoryIsListedUnlockedAndWatched() {
        val user = start("13700001106")
        val story = openStory(R.id.rv_rank)
        val page = sheet(story, 1)
        // 番外: the unlocked (here the free) one is labelled
        assertEquals(listOf(false, true), (0..1).map { row(page, it).findViewById<View>(R.id.img_label).isShown })
        press(row(page, 0)) { shadowOf(story).peekNextStartedActivity() != null }
        val side = AppDriver.open(story, SideStoryVideoActivity::class.java)
        // the free part ends: the offer to unlock the rest
        AppDriver.settle { side.findViewById<View>(R.id.iv_dialog_buy).isShown }
        assertEquals(listOf("番外·雨天的伞", "20影券", "解锁"), AppDriver.texts(side.window.decorView).takeLast(3))
        // too few 影券: the wallet
        AppDriver.server { user.coin = 5 }
        press(side.findViewById(R.id.iv_dialog_buy)) { shadowOf(side).peekNextStartedActivity() != null }
        assertEquals("影券不足，请充值", AppDriver.toastText())
        assertEquals(WalletActivity::class.java.name, AppDriver.started(side).component?.className)
        // enough: the rest plays, then the page closes
        AppDriver.server { user.coin = 30 }
        press(side.findViewById(R.id.iv_dialog_buy)) { side.isFinishing }
        assertEquals(listOf(10, true), listOf(user.coin, user.unlocked.contains("extra:1")))
        AppDriver.settle { text(story, R.id.tv_diamond) == "10" }
        assertEquals("10", text(story, R.id.tv_diamond))
    }

    @Test
    fun memoriesAreUnlockedWithCouponsOrCoinsAndOpenInTheGalleries() {
        val user = start("13700001107")
        AppDriver.server {
            user.addItem(2, 1) // 2 keys
            user.addItem(3, 1)
        }
        val story = openStory(R.id.rv_rank)
        assertEquals(true to "1", story.findViewById<View>(R.id.cl_coupon).isShown to text(story, R.id.tv_coupon))
        press(story.findViewById(R.id.tv_memory)) { story.supportFragmentManager.fragments.any { it is MemoryDialog } }
        val dialog = story.supportFragmentManager.fragments.first { it is MemoryDialog }
        val memories = dialog.childFragmentManager
        val pictures = memories.fragments.first { it is CollectionPicListFragment }.requireView()
        AppDriver.settle { AppDriver.texts(pictures).isNotEmpty() }
        // the rows that show a lock (none while a list reloads)
        val locked = { page: View ->
            page.findViewById<RecyclerView?>(R.id.recyclerView)?.let { list ->
                (0 until list.childCount).filter { list.getChildAt(it).findViewById<View>(R.id.iv_lock).isShown }
            }
        }
        assertEquals(listOf(1, 2), locked(pictures))
        press(row(pictures, 0)) { shadowOf(story).peekNextStartedActivity() != null }
        val gallery = AppDriver.started(story)
        assertEquals(ImageGalleryActivity::class.java.name, gallery.component?.className)
        assertTrue(gallery.getStringArrayListExtra("arg1")!!.single().endsWith("/media/s1_pic1_full.png"))

        // the third picture takes the one coupon: it unlocks, and the story page's badge shows the keys instead (event 1010)
        press(row(pictures, 2)) { locked(pictures) == listOf(1) }
        AppDriver.settle { text(story, R.id.tv_coupon) == "2" }
        assertEquals(listOf(true, "2", 0, 30), listOf(story.findViewById<View>(R.id.cl_coupon).isShown, text(story, R.id.tv_coupon), user.itemCount(3), user.coin))

        // videos: too few 影券 lead to the wallet; with enough the video unlocks and plays in full
        press(dialog.requireView().findViewById(R.id.rl_tab_video)) { memories.fragments.any { it is CollectionVideoListFragment && it.view != null } }
        val videos = memories.fragments.first { it is CollectionVideoListFragment }.requireView()
        AppDriver.settle { AppDriver.texts(videos).isNotEmpty() }
        AppDriver.server { user.coin = 5 }
        press(row(videos, 1)) { shadowOf(story).peekNextStartedActivity() != null }
        assertEquals("影券不足，请充值", AppDriver.toastText())
        assertEquals(WalletActivity::class.java.name, AppDriver.started(story).component?.className)
        AppDriver.server { user.coin = 20 }
        assertEquals(listOf(1), locked(videos))
        press(row(videos, 1)) { locked(videos) == emptyList<Int>() }
        assertEquals(5, user.coin)
        press(row(videos, 1)) { shadowOf(story).peekNextStartedActivity() != null }
        assertTrue(AppDriver.started(story).getStringExtra("arg1")!!.endsWith("/media/s1_memory2.mp4"))
    }

    @Test
    fun theSheetsOverAStoryComeBackForTheSameStoryAndActorWhenTheSystemMakesThePageAgain() {
        start("13700001110")
        val story = openStory(R.id.rv_rank)
        // over the page: the cast and 顾言's cheer sheet from it, 选集, and 回忆 on its video tab
        val strip = story.findViewById<View>(R.id.rv_actor)
        val cast = cast(story) {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
            }
        }
        press(cast.getChildAt(1).findViewById<RecyclerView>(R.id.rv_reward).getChildAt(0)) {
            story.supportFragmentManager.fragments.any { it is CheerActorBottomSheet }
        }
        sheet(story, 1)
        press(story.findViewById(R.id.tv_memory)) { story.supportFragmentManager.fragments.any { it is MemoryDialog } }
        val memory = story.supportFragmentManager.fragments.first { it is MemoryDialog }
        press(memory.requireView().findViewById(R.id.rl_tab_video)) {
            memory.childFragmentManager.fragments.any { it is CollectionVideoListFragment && it.view != null }
        }
        // the pages that each sheet shows, by what they list
        val lists = { page: StoryActivity ->
            AppDriver.fragments(page.supportFragmentManager).filter { it !is DialogFragment && it.isVisible }
                .associate { it::class.simpleName to AppDriver.texts(it.requireView()) }
        }
        AppDriver.settle { lists(story).size == 5 && lists(story).values.all { it.isNotEmpty() } }
        val before = lists(story)
        assertEquals(setOf("ActorCallFollowFragment", "ActorRewardFragment", "FilmListFragment", "SideStoryListFragment",
            "CollectionVideoListFragment"), before.keys)

        // a restart: the system makes the page and its sheets again, each from what it kept
        val again = pages.last().recreate().get()
        AppDriver.settle { lists(again).filterKeys(before::containsKey) == before }
        assertEquals(before, lists(again).filterKeys(before::containsKey))
    }
}
