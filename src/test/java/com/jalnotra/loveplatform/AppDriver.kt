package com.jalnotra.loveplatform

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyrovo.lib_core.net.NetManager
import com.cyrovo.lib_core.util.DataStoreUtil
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.cyrovo.lib_core.widget.banner.CyroVoBanner
import com.cyrovo.lib_core.widget.banner.adapter.CyroVoBannerAdapter
import com.jalnotra.lib_service.model.UserModel
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.user.User
import com.jalnotra.loveplatform.activity.HomeActivity
import com.jalnotra.loveplatform.activity.LauncherActivity
import com.jalnotra.stubserver.Account
import com.jalnotra.stubserver.State
import com.jalnotra.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import java.time.Duration

/**
 * Drives the app as its user does, against the backend stand-in: sign in, start from the launcher, follow the
 * activities the app opens and wait for the server's answers to reach the screen. A test class starts the backend in
 * its @BeforeClass (`TestBackend.host`), before Robolectric creates the application.
 */
object AppDriver {

    /** Signs the mobile in by SMS code through the app's repository and stores the user, as the login screen does. */
    fun signIn(mobile: String): UserModel = runBlocking {
        TestBackend.host
        AppRepository.getCaptcha(mobile)
        AppRepository.mobileLogin(mobile, StubServer.captcha(mobile)).data!!
    }.also { User.updateUser(it) }

    /** Starts the app from its launcher (the agreement already accepted) and answers the Home it opens. */
    fun startHome(): HomeActivity {
        // a new process: the tap guard's last tap (statics outlive a test, its clock does not) is forgotten
        DoubleClickUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(DoubleClickUtil.getInstance(), 0L)
        DataStoreUtil.writeBooleanBlock("is_app_agreement", true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val home = open(launcher, HomeActivity::class.java)
        settle()
        return home
    }

    /** Builds the activity that [from] started last, checking its type. */
    fun <T : Activity> open(from: Activity, type: Class<T>): T = controller(from, type).get()

    /** As [open], answering the activity's controller (to make it again as the system does). */
    fun <T : Activity> controller(from: Activity, type: Class<T>): ActivityController<T> {
        val intent: Intent? = shadowOf(from).nextStartedActivity
        assertNotNull("nothing started from " + from.javaClass.simpleName, intent)
        assertEquals(type.name, intent!!.component?.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * Idles the main looper while the app's network calls come back: until [done] holds (at most 10 s), or without
     * a condition until no call has been running for a while (at least 0.5 s, at most 1.5 s).
     */
    fun settle(done: (() -> Boolean)? = null) {
        val start = System.currentTimeMillis()
        var quiet = start
        while (System.currentTimeMillis() - start < if (done == null) 1_500 else 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done?.invoke() == true) return
            val now = System.currentTimeMillis()
            if (runningCalls() > 0) quiet = now
            if (done == null && now - start >= 500 && now - quiet >= 300) break
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app's HTTP calls under way (NetManager's client). */
    private fun runningCalls(): Int {
        val retrofit = NetManager::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.get(NetManager)
        return ((retrofit as Retrofit).callFactory() as OkHttpClient).dispatcher.runningCallsCount()
    }

    /** Waits until the view's text reads [text]; answers it. */
    fun awaitText(view: TextView, text: String): String {
        settle { view.text.toString() == text }
        return view.text.toString()
    }

    /** A user's taps are apart: 0.6 s passes first (the app drops a tap within 0.5 s of the last one). */
    fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        settle()
    }

    /** The latest toast's text: the app's ToastUtils shows it in a view of its own, in android.R.id.message. */
    fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Waits for a toast other than the one shown before; answers its text. */
    fun awaitToast(before: String? = toastText()): String? {
        settle { toastText() != before }
        return toastText()
    }

    /** The texts shown under the view, in layout order. */
    fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        return own + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else emptyList()
    }

    /** Lets [ms] pass on the app's clock, a frame at a time: animations run, the 500 ms double-tap guard lapses. */
    fun pass(ms: Long, eachFrame: () -> Unit = {}) = repeat((ms / 16).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        eachFrame()
    }

    /** Waits until [from] starts an activity; answers its intent (the activity is not built). */
    fun started(from: Activity): Intent {
        settle { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /**
     * The page of a banner (lib_core CyroVoBanner) that shows its [item]-th entry: its auto-play is held, as a finger
     * on it holds it, it is turned to that entry if it shows another, and its frames run until the page is in place
     * (a section that arrives meanwhile sets new pages and starts auto-play again: held and turned again).
     */
    fun bannerPage(banner: View, item: Int = 0): View {
        val pager = (banner as CyroVoBanner).getChildAt(0) as ViewPager2
        val list = pager.getChildAt(0) as RecyclerView
        var frames = 0
        while (frames++ < 200) {
            banner.stop()
            val adapter = pager.adapter as CyroVoBannerAdapter<*, *>
            if (adapter.getRealPosition(pager.currentItem) != item) pager.setCurrentItem(if (adapter.isLoop()) item + 1 else item, false)
            else if (pager.scrollState == ViewPager2.SCROLL_STATE_IDLE && list.findViewHolderForAdapterPosition(pager.currentItem) != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        return list.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    /** The view under [root] that reads [text] (a tab title, a row), or null. */
    fun withText(root: View, text: String): View? = if (root is TextView && root.text.toString() == text) root
    else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { withText(g.getChildAt(it), text) } }

    /** The content of the popup (BasePopup dialog) shown last. */
    fun popup(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

    /** The first shown view under [root] whose text is [text]. */
    fun find(root: View, text: String): TextView? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** The activity's fragment of type [T], nested ones included. */
    inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T =
        fragments(activity.supportFragmentManager).filterIsInstance<T>().first()

    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Reads or changes the backend stand-in's state, locked as its handlers are. */
    fun <T> server(block: State.() -> T): T = StubServer.state().let { synchronized(it) { it.block() } }

    /** The signed-in user as the server keeps it. */
    fun account(): Account = server { accounts[User.userId()]!! }
}

/** The view of the list's row at [position], scrolled into place. */
fun AppDriver.row(list: androidx.recyclerview.widget.RecyclerView, position: Int): View {
    list.scrollToPosition(position)
    settle { list.findViewHolderForAdapterPosition(position) != null }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Home's 发现 tab, then its pager's page (0 发现, 1 关注), loaded. */
fun AppDriver.feed(home: HomeActivity, page: Int): com.jalnotra.loveplatform.fragment.DynamicListFragment {
    click(home.findViewById(R.id.tab_discover))
    val discover = home.supportFragmentManager.fragments.filterIsInstance<com.jalnotra.loveplatform.fragment.DiscoverFragment>().single()
    discover.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = page
    val feed = discover.childFragmentManager.fragments.filterIsInstance<com.jalnotra.loveplatform.fragment.DynamicListFragment>()
        .single { it.requireArguments().getInt("router") == page }
    settle { feed.adapter.data.isNotEmpty() }
    return feed
}

/**
 * Taps the view as a separate tap: DoubleClickUtil drops taps within half a second of its last one, which it keeps
 * in a static field while Robolectric restarts the clock for each test.
 */
fun AppDriver.tap(view: View) {
    com.cyrovo.lib_core.util.DoubleClickUtil::class.java.getDeclaredField("lastClickTime")
        .apply { isAccessible = true }.setLong(com.cyrovo.lib_core.util.DoubleClickUtil.instance, 0L)
    click(view)
}

/** Like settle { done }, with the app's clock running on (animations, delayed posts such as a pull-to-refresh). */
fun AppDriver.settleTimed(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/** Home's 我的 tab, its profile loaded. */
fun AppDriver.mine(home: HomeActivity): com.jalnotra.loveplatform.fragment.MineFragment {
    click(home.findViewById(R.id.tab_mine))
    return fragment<com.jalnotra.loveplatform.fragment.MineFragment>(home).also { mine ->
        settle { mine.binding.tvDiamondNum.text.isNotEmpty() }
    }
}

/** Home's Love tab, its 排行 page. */
fun AppDriver.rankPage(home: HomeActivity): Fragment {
    val love = home.supportFragmentManager.fragments.first { it is com.jalnotra.loveplatform.fragment.LoveFragment }
    click(withText(love.requireView(), "排行")!!)
    return love.childFragmentManager.fragments.first { it is com.jalnotra.loveplatform.fragment.RankInfoFragment }
}
