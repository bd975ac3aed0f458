package com.jalnotra.loveplatform.widgets.htextview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that types its text out: each new text is shown one character more every
 * [CHAR_DELAY] ms until it is complete. Setting a text while one is still typing drops the rest of
 * the old one and starts the new one. Text set from the layout is shown at once.
 */
class TyperTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // TextView's constructor calls setText before these fields are set: until init has run,
    // texts are shown at once.
    private var ready = false
    private var fullText: CharSequence = ""
    private var bufferType: BufferType = BufferType.NORMAL
    private var typedCount = 0
    // Steps go through the main looper, not the view's queue, so typing also runs while detached.
    private val typeHandler = Handler(Looper.getMainLooper())
    private val typeStep = Runnable { typeNext() }

    init {
        ready = true
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!ready) {
            super.setText(text, type)
            return
        }
        typeHandler.removeCallbacks(typeStep)
        fullText = text ?: ""
        bufferType = type ?: BufferType.NORMAL
        typedCount = 0
        typeNext()
    }

    /**
     * Shows the first typedCount characters, then steps one code point on (a surrogate pair is
     * typed as one character) and posts the next step while any text is left.
     */
    private fun typeNext() {
        super.setText(fullText.subSequence(0, typedCount), bufferType)
        if (typedCount < fullText.length) {
            typedCount += Character.charCount(Character.codePointAt(fullText, typedCount))
            typeHandler.postDelayed(typeStep, CHAR_DELAY)
        }
    }

    companion object {
        private const val CHAR_DELAY = 60L
    }
}
