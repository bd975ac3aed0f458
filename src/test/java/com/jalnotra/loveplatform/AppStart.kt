package com.jalnotra.loveplatform

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnotra.loveplatform.activity.LauncherActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app the way a phone does, with Robolectric as the host: the real SusheApplication and the manifest's
 * launcher, against the backend stand-in (stubs/server). It follows the activities the app opens, saves the screen
 * it reached as target/start/screen.png and prints the texts on it. Not part of the test suite (no *Test name); run:
 *   mvn -B -ntp test -Dtest=AppStart            (-Dstart.agree=true taps "agree" on the first start's agreement)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            println("backend: " + TestBackend.host)
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            println("opens " + intent.component?.className)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            settle()
            if (activity is LauncherActivity && System.getProperty("start.agree") == "true") {
                shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.rtv_ok)?.performClick()
                settle()
            }
            intent = shadowOf(activity).nextStartedActivity
        }
        val screen = windows()
        val out = File(System.getProperty("start.dir", "target/start"), "screen.png").apply { parentFile?.mkdirs() }
        val root = screen.first()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        screen.forEach { it.draw(canvas) }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen of ${activity?.javaClass?.simpleName}: ${out.absolutePath}")
        screen.forEach { texts(it) }
    }

    /** Lets the app's network calls (on IO threads) come back and their results reach the main thread. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The windows on screen, bottom first: the activity's, then dialogs and popups over it. */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return (global.javaClass.getMethod("getWindowViews").invoke(global) as List<*>).filterIsInstance<View>()
            .filter { it.isShown }
    }

    private fun texts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("text: " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}
