/*
 * Drives the profile editor reached from the Mine tab. profile() signs in, opens both screens and
 * waits for the nickname, so each test starts with MineFragment and PersonalInfoActivity ready.
 * Edits go through dialogs, popups and child activities; tests then read the result in the
 * editor's views, in Mine's views where they share a value, and in the server's account through
 * AppDriver.account(). turn() drives the wheel pickers, and shown() reads which picture each
 * ImageView last asked Glide for.
 */
package com.jalnotra.loveplatform.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.jalnotra.lib_service.user.User
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import com.jalnotra.loveplatform.fragment.MineFragment
import com.jalnotra.loveplatform.mine
import com.jalnotra.loveplatform.tap
import com.jalnotra.stubserver.StubServer
import com.kevin.wheel.WheelView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class PersonalInfoActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    /**
     * Resets before each test, so the fields edited here start from the stub's values.
     */
    @Before
    fun freshServer() = StubServer.reset()

    /** Signs in, opens 我的 and its 编辑资料; answers both, the profile loaded. */
    private fun profile(mobile: String): Pair<MineFragment, PersonalInfoActivity> {
        AppDriver.signIn(mobile)
        val home = AppDriver.startHome()
        val mine = AppDriver.mine(home)
        // Mine's edit button starts the editor; open answers the started PersonalInfoActivity.
        AppDriver.tap(mine.binding.tvEditInfo)
        val info = AppDriver.open(home, PersonalInfoActivity::class.java)
        // The nickname text view stays empty until the profile call returns.
        AppDriver.settle { info.binding.tvNickname.text.isNotEmpty() }
        return mine to info
    }

    /** Turns a wheel of the popup shown last to the position, as a scroll that settles there. */
    private fun turn(wheel: Int, position: Int) = AppDriver.popup().findViewById<WheelView>(wheel).run {
        // The animated scroll is started and then cut short at its target, so the wheel lands on
        // the position without drawn frames.
        setSelectedItemPosition(position, true)
        abortFinishScroll()
    }

    /** The picture an image view was last asked to show (its Glide request's model). */
    private fun shown(view: ImageView): Any? = view.getTag(R.id.glide_custom_view_target_tag)
        .let { r -> r.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(r) }

    @Test
    fun theAvatarIsCroppedUploadedAndShownOnMine() {
        val (mine, info) = profile("13712340042")
        AppDriver.tap(info.binding.clAvatar)
        // Tapping the avatar row must start the picture selector for a result.
        val picker = shadowOf(info).nextStartedActivityForResult
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.intent.component?.className)
        // A 9-byte temp file stands for the crop; its size is what the server must end up holding.
        val cropped = File.createTempFile("crop", ".png").apply { writeBytes(ByteArray(9) { 3 }) }
        // isCut with cutPath set, while path names a file that does not exist; the 9-byte upload
        // below shows the crop is what gets sent.
        val picked = LocalMedia().apply { path = "/sdcard/a.png"; isCut = true; cutPath = cropped.path; mimeType = "image/png" }
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picked)))
        // Waits until User's avatar is a stored upload rather than the old value.
        AppDriver.settle { User.avatar().contains("/files/") }
        val avatar = AppDriver.account().avatar
        // The account's avatar is the uploads key; the stored bytes must number 9.
        assertEquals(9, AppDriver.server { uploads[avatar]!!.bytes.size })
        // The editor and Mine must both have asked for the new avatar URL.
        assertEquals(User.avatar() to User.avatar(), shown(info.binding.shapeAvatar) to shown(mine.binding.ivUserIcon))
    }

    @Test
    fun genderBirthdayAndAreaAreChosenAndSaved() {
        val (_, info) = profile("13712340142")
        AppDriver.tap(info.binding.clGender)
        // The gender choice is a dialog; its 女 row opens a confirm popup.
        AppDriver.find(ShadowDialog.getLatestDialog().window!!.decorView, "女")!!.performClick()
        AppDriver.click(AppDriver.popup().findViewById(R.id.rtv_right)) // 确定将性别修改为女性？
        assertEquals("女", AppDriver.awaitText(info.binding.tvGender, "女"))

        AppDriver.tap(info.binding.clBirth)
        // Indexes are zero-based: month 1 is February, and day index 30 is the 31st.
        turn(R.id.wheelView_center, 1) // February
        turn(R.id.wheelView_left, 45) // another year: back to January, which has 31 days
        turn(R.id.wheelView_right, 30)
        // The chosen year is read from the wheel's own items, so the test does not depend on which
        // years it lists.
        val year = AppDriver.popup().findViewById<WheelView>(R.id.wheelView_left).dataItems[45]
        AppDriver.click(AppDriver.popup().findViewById(R.id.tv_right))
        assertEquals("$year-1-31", AppDriver.awaitText(info.binding.tvBirth, "$year-1-31"))

        AppDriver.tap(info.binding.clArea)
        // Only the province wheel turns; city and area stay on their first items.
        turn(R.id.wheelView_left, 2) // 广东省: its first city and that city's areas
        AppDriver.click(AppDriver.popup().findViewById(R.id.tv_right))
        assertEquals("广东省-广州市-越秀区", AppDriver.awaitText(info.binding.tvArea, "广东省-广州市-越秀区"))
        // The server keeps 女 as sex 2, the birthday as year-month-day with no zero padding, and
        // the area joined by dashes.
        assertEquals(listOf(2, "$year-1-31", "广东省-广州市-越秀区"), AppDriver.account().let { listOf(it.sex, it.birthday, it.address) })
    }

    @Test
    fun aNewNicknameAndSignatureShowOnMineAndLaterEditsKeepThem() {
        val (mine, info) = profile("13712340043")
        AppDriver.tap(info.binding.clNickname)
        val rename = AppDriver.open(info, EditNicknameActivity::class.java)
        // Spaces and a tab inside the name are dropped, not only at its ends: the result is 小橙子.
        rename.binding.etNickname.setText("小 橙\t子")
        AppDriver.tap(AppDriver.find(rename.window.decorView, "完成")!!)
        assertEquals("小橙子", AppDriver.awaitText(info.binding.tvNickname, "小橙子"))
        // Mine shows the new name without being reopened.
        assertEquals("小橙子", mine.binding.tvUsername.text.toString())

        AppDriver.tap(info.binding.clProfile)
        val sign = AppDriver.open(info, EditProfileActivity::class.java)
        sign.binding.etContent.setText("今天也要开开心心")
        AppDriver.tap(sign.binding.rtvSave)
        assertEquals("今天也要开开心心", AppDriver.awaitText(info.binding.tvProfile, "今天也要开开心心"))
        assertEquals("今天也要开开心心", mine.binding.tvProfile.text.toString())
        // A gender edit after the others must not overwrite the saved nickname or signature.
        AppDriver.tap(info.binding.clGender)
        AppDriver.find(ShadowDialog.getLatestDialog().window!!.decorView, "男")!!.performClick()
        AppDriver.click(AppDriver.popup().findViewById(R.id.rtv_right))
        AppDriver.awaitText(info.binding.tvGender, "男")
        // 男 is stored as sex 1.
        assertEquals(listOf("小橙子", "今天也要开开心心", 1), AppDriver.account().let { listOf(it.nickname, it.personalSign, it.sex) })
    }

    @Test
    fun nicknameAndSignatureChecksSayWhatIsWrong() {
        val (_, info) = profile("13712340044")
        AppDriver.tap(info.binding.clNickname)
        val rename = AppDriver.open(info, EditNicknameActivity::class.java)
        val name = rename.binding.etNickname
        name.setText("")
        AppDriver.tap(AppDriver.find(rename.window.decorView, "完成")!!)
        // An empty name is refused with a toast and nothing is sent.
        assertEquals("您还没有输入昵称哦~", AppDriver.toastText())
        name.setText("一二三四五六七八九")
        // The field keeps at most 8 characters: the ninth typed is dropped.
        assertEquals("一二三四五六七八", name.text.toString())

        AppDriver.tap(info.binding.clProfile)
        val sign = AppDriver.open(info, EditProfileActivity::class.java)
        val text: EditText = sign.binding.etContent
        // Empty and four-character signatures each get their own toast; five characters is the
        // least accepted.
        for ((typed, message) in listOf("" to "个性签名不能为空", "四个字啊" to "个性签名不得少于5个字")) {
            text.setText(typed)
            AppDriver.tap(sign.binding.rtvSave)
            assertEquals(message, AppDriver.toastText())
        }
        text.setText("好".repeat(51))
        // 51 characters typed keep 50, and the counter reads 50/50.
        assertEquals(50 to "50/50", text.text.length to sign.binding.tvCount.text.toString())
        // Nothing was saved: the server's nickname still matches User's and the signature is
        // empty.
        assertEquals(User.nickname() to "", AppDriver.account().let { it.nickname to it.personalSign })
    }
}
