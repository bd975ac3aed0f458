/*
 * Robolectric tests for TaskActivity, opened from the home drawer after the stub server records a
 * paid order that completes the recharge task. openTasks returns only once five task rows are laid
 * out. The tests claim task points, then open activity-bar boxes by sending a touch at a box's
 * drawn x. They check on-screen text, toasts and the server account. Reflection reads the bar's
 * private imgMap to see how each box is drawn.
 */
package com.jalnotra.loveplatform.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.widgets.PointProcessBar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    /** Signs in with today's recharge task done (a confirmed 6-yuan order) and opens 任务 from the drawer. */
    private fun openTasks(mobile: String, before: () -> Unit = {}): TaskActivity {
        AppDriver.signIn(mobile)
        // This paid order is what makes the recharge task read 1/1.
        AppDriver.server { paid(order(AppDriver.account(), 1, 1, "alipay")) }
        // Runs after the order but before home starts, so its server changes are part of the first
        // load.
        before()
        val home = AppDriver.startHome()
        AppDriver.click(home.findViewById(R.id.tv_task))
        return AppDriver.open(home, TaskActivity::class.java).also {
            AppDriver.settle { it.binding.recyclerView.childCount == 5 }
        }
    }

    private fun task(tasks: TaskActivity, position: Int): View =
        tasks.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    /** Taps the activity bar's box at [index] where the user sees it. */
    private fun tapBox(tasks: TaskActivity, index: Int) {
        val bar = tasks.binding.process
        val now = SystemClock.uptimeMillis()
        // A single ACTION_UP is sent, with downTime equal to eventTime, at the x the bar drew the
        // box at, taken from xList.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.xList[index].toFloat(), 10f, 0))
        AppDriver.settle()
    }

    @Test
    fun aDoneTaskGivesItsPointsAndTheReachedBoxOpens() {
        val tasks = openTasks("13700000021")
        val progress = tasks.binding.tvTodayProgress
        assertEquals("今日活跃度：0/100", AppDriver.awaitText(progress, "今日活跃度：0/100"))
        assertEquals("ss币余额：0", tasks.binding.tvCoin.text)
        assertEquals(listOf("充值任意金额", "1/1", "完成一笔影券充值", "领取"), AppDriver.texts(task(tasks, 1)))

        // The current toast is kept so awaitToast waits for a newer one.
        val before = AppDriver.toastText()
        AppDriver.click(task(tasks, 1))
        assertEquals("领取成功", AppDriver.awaitToast(before))
        // Claiming the recharge task adds 30 points.
        assertEquals("今日活跃度：30/100", AppDriver.awaitText(progress, "今日活跃度：30/100"))
        AppDriver.settle { AppDriver.texts(task(tasks, 1)).last() == "已完成" }

        // Box 0 needs 20 points, so 30 reaches it.
        tapBox(tasks, 0)
        assertEquals(listOf("恭喜获得", "影券", "x5", "确定"), AppDriver.texts(AppDriver.popup()))
        assertEquals(95, AppDriver.account().coin)

        assertEquals(listOf("每日签到", "0/1", "完成一次签到", "去完成"), AppDriver.texts(task(tasks, 0)))
        AppDriver.click(task(tasks, 0))
        // Tapping the unfinished sign-in task closes the task page.
        assertTrue(tasks.isFinishing)
    }

    @Test
    fun aBoxOpensOnlyWhenReachedAndOnceAndARefusedOneIsRedrawnFromTheServer() {
        // 30 points: the first box (20) is reached
        val tasks = openTasks("13700000022") { runBlocking { AppRepository.dailyIntegralObtain(2, 2) } }
        AppDriver.awaitText(tasks.binding.tvTodayProgress, "今日活跃度：30/100")

        // At 30 points box 1 is out of reach; the direct request shows the server's refusal.
        tapBox(tasks, 1) // 50: not reached, nothing is asked
        assertEquals("活跃度达到50才可开启", runBlocking { AppRepository.boxObtain(2) }.msg)
        // opened on another device meanwhile, where the user had also signed in and took its points (50)
        AppDriver.server { AppDriver.account().signDates.add(today().toString()) }
        // Box 0 and the sign-in points are claimed outside the page, leaving its view stale.
        runBlocking { AppRepository.boxObtain(1); AppRepository.dailyIntegralObtain(1, 1) }
        val before = AppDriver.toastText()
        tapBox(tasks, 0)
        assertEquals("今日已领取", AppDriver.awaitToast(before))
        val drawn = PointProcessBar::class.java.getDeclaredField("imgMap").apply { isAccessible = true }
        // Waits until the server's answer has redrawn box 0.
        AppDriver.settle { (drawn.get(tasks.binding.process) as Map<*, *>)[0] == 3 }
        // With 50 points, box 1 is now reached as well.
        assertEquals(mapOf(0 to 3, 1 to 2, 2 to 1, 3 to 1), drawn.get(tasks.binding.process))
        assertEquals(listOf(95, 0), AppDriver.account().run { listOf(coin, itemCount(4)) })

        tapBox(tasks, 1) // ss币 x10: the bar reads the new balance
        assertEquals("ss币余额：10", AppDriver.awaitText(tasks.binding.tvCoin, "ss币余额：10"))
    }
}
