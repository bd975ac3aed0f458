/*
 * Covers publishing a dynamic from the feed's publish button. pick() answers the picture selector
 * with LocalMedia built on temp files, and the tests check what the stub server stored. One test
 * posts text with two pictures and checks the feed's new first item, the upload sizes and the
 * progress dialog at 100. The other walks the refusals for empty text, a zero-byte or missing
 * picture and a video over 15 seconds, before one of exactly 15 seconds goes through.
 */
package com.jalnotra.loveplatform.activity

import android.Manifest
import android.app.Activity
import android.media.MediaMetadataRetriever
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.cyrovo.lib_core.dialog.loading.ProgressDialog
import com.cyrovo.lib_core.widget.CyroVoCircleBar
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.feed
import com.jalnotra.loveplatform.row
import com.jalnotra.loveplatform.settleTimed
import com.jalnotra.loveplatform.tap
import com.jalnotra.stubserver.StubServer
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class PublishDynamicActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    /**
     * Resets before each test, so topics and uploads from one test are gone in the next.
     */
    @Before
    fun freshServer() = StubServer.reset()

    @Test
    fun postsTextAndPicturesFromTheFeedButton() {
        val me = AppDriver.signIn("13712340029")
        val home = AppDriver.startHome()
        val feed = AppDriver.feed(home, 0)
        AppDriver.tap(feed.requireView().findViewById(R.id.img_publish))
        val publish = AppDriver.open(home, PublishDynamicActivity::class.java)
        publish.findViewById<EditText>(R.id.et_content).setText("第一次发动态")
        // Pictures of 3 and 4 bytes let each upload be told apart by its size.
        pick(publish, picture("a", 3), picture("b", 4))
        AppDriver.tap(publish.findViewById(R.id.rtv_publish))
        // The page finishes first; then the feed must reload until its first item is this user's
        // post.
        AppDriver.settle { publish.isFinishing }
        AppDriver.settleTimed { feed.adapter.data.first().userId == me.id }
        val posted = feed.adapter.data.first()
        assertEquals("第一次发动态" to me.id, posted.content to posted.userId)
        assertEquals(2, posted.imgUrls!!.size)
        synchronized(StubServer.state()) {
            // Each URL's last path segment is its uploads key; sizes 3 and 4, in order, show each
            // picture went up as its own file.
            assertEquals(listOf(3, 4), posted.imgUrls!!.map { StubServer.state().uploads[it.substringAfterLast('/')]!!.bytes.size })
        }
        val bar = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().single().findViewById<CyroVoCircleBar>(R.id.progressbar)
        // progress is a private field, read by reflection; it must stand at 100 once every upload
        // is done.
        assertEquals(100f, CyroVoCircleBar::class.java.getDeclaredField("progress").apply { isAccessible = true }.getFloat(bar))
    }

    @Test
    fun publishChecksTextVideoLengthAndUploads() {
        val me = AppDriver.signIn("13712340129")
        val home = AppDriver.startHome()
        AppDriver.tap(AppDriver.feed(home, 0).requireView().findViewById(R.id.img_publish))
        val publish = AppDriver.open(home, PublishDynamicActivity::class.java)
        val send = publish.findViewById<android.view.View>(R.id.rtv_publish)
        // With no text and no media the send is refused at once.
        AppDriver.tap(send)
        assertEquals("发布内容不能为空哦~", AppDriver.toastText())

        publish.findViewById<EditText>(R.id.et_content).setText("雨夜")
        val empty = picture("empty", 0)
        pick(publish, empty)
        val before = AppDriver.toastText()
        AppDriver.tap(send)
        // A zero-byte picture's upload fails and nothing is posted.
        assertEquals("上传图片失败，请重试", AppDriver.awaitToast(before))
        // The file is deleted and the toast history cleared, so the same message must be raised
        // anew for a missing file.
        File(empty.path).delete()
        ShadowToast.reset()
        AppDriver.tap(send)
        assertEquals("上传图片失败，请重试", AppDriver.awaitToast(null))

        val clip = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(5) { 1 }) }
        // The shadow retriever answers 16000 ms for this path: 16 seconds is over the 15-second
        // limit.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "16000")
        val video = LocalMedia().apply { path = "file://" + clip.path; mimeType = "video/mp4" }
        pick(publish, video)
        AppDriver.tap(send)
        assertEquals("视频最多15秒，请重新选择", AppDriver.toastText())
        // Exactly 15000 ms is accepted: the limit includes 15 seconds.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000")
        AppDriver.tap(send)
        AppDriver.settle { publish.isFinishing }
        val posted = StubServer.state().topics.last().asJsonObject
        assertEquals(me.id, posted["userId"].asInt)
        // The video's 5 bytes are the post's single imgUrls entry.
        assertEquals(5, StubServer.state().uploads[posted["imgUrls"].asJsonArray.single().asString]!!.bytes.size)
        // No other topic holds 雨夜, so the refused attempts posted nothing.
        assertEquals(0, StubServer.state().topics.count { it.asJsonObject["content"].asString == "雨夜" && it != posted })
    }

    /** Taps the add tile and answers the picker with these files, the way PictureSelector returns them. */
    private fun pick(publish: PublishDynamicActivity, vararg media: LocalMedia) {
        // Both storage permissions are granted so the add tile starts the picker.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val tiles = publish.findViewById<RecyclerView>(R.id.picture_add_view)
        // The add tile is the list's last item, whatever was picked before.
        AppDriver.tap(AppDriver.row(tiles, tiles.adapter!!.itemCount - 1).findViewById(R.id.shape_image))
        val picker = shadowOf(publish).nextStartedActivityForResult
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.intent.component?.className)
        // The picked media goes back the way PictureSelector returns it, as a result on the
        // picker's own intent.
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(*media)))
        // Lets the page finish taking in the picked items before the caller goes on.
        AppDriver.settle()
    }

    /**
     * Each byte of the temp file is 7; only its size matters to the checks.
     */
    private fun picture(name: String, bytes: Int) = LocalMedia().apply {
        path = File.createTempFile("pick-$name", ".png").apply { writeBytes(ByteArray(bytes) { 7 }) }.path
        mimeType = "image/png"
    }
}
