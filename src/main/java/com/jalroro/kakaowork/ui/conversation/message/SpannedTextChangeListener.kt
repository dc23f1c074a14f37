/*
 * Adapts a CharSequence change callback into one that receives a SpannedString, keeping the text's
 * spans.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.text.SpannedString

class SpannedTextChangeListener(
    private val onChanged: (SpannedString) -> Unit,
) : (CharSequence) -> Unit {
    override fun invoke(seq: CharSequence) {
        val spanned = SpannedString.valueOf(seq)
        onChanged(spanned)
    }
}
