package com.jalnotra.loveplatform.filter

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps whitespace out of an input: typed or pasted spaces (and other blanks such as the
 * full-width space) are dropped, the rest of the text goes in unchanged.
 */
class SpaceFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val kept = source.subSequence(start, end).filterNot { it.isWhitespace() }
        // null accepts the input as it is; otherwise the blanks are left out.
        return if (kept.length == end - start) null else kept
    }
}
