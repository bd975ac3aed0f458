/*
 * Checks the feedback page: blank content is refused with a toast, and sent feedback is stored by
 * the server with the sender's id and the contact.
 */
package com.jalnotra.loveplatform.activity

import android.widget.EditText
import com.jalnotra.loveplatform.AppDriver
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.TestBackend
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.host
        }
    }

    @Test
    fun feedbackNeedsContentAndTheServerKeepsItWithTheOptionalContact() {
        AppDriver.signIn("13700000041")
        val home = AppDriver.startHome()
        AppDriver.click(home.findViewById(R.id.linear_feedback))
        val feedback = AppDriver.open(home, FeedbackActivity::class.java)
        // Fills both fields and taps submit, returning the toast that follows; the toast text is
        // read before the tap and handed to awaitToast.
        fun send(content: String, contact: String): String? {
            feedback.findViewById<EditText>(R.id.et_content).setText(content)
            feedback.findViewById<EditText>(R.id.et_contact).setText(contact)
            val before = AppDriver.toastText()
            AppDriver.click(feedback.findViewById(R.id.tv_receive))
            return AppDriver.awaitToast(before)
        }

        // Empty content is refused even when a contact is given.
        assertEquals("请输入反馈内容", send("", "qq 10001"))
        assertEquals("感谢您的反馈，我们会尽快处理", send("第三章的视频卡住了", ""))
        // The server holds exactly one entry, so the refused send stored nothing; the user id is
        // kept as a string and the empty contact as "".
        val kept = AppDriver.server { feedbacks.map { listOf(it["userId"], it["contact"], it["content"]) } }
        assertEquals(listOf(listOf(AppDriver.account().id.toString(), "", "第三章的视频卡住了")), kept)
    }
}
