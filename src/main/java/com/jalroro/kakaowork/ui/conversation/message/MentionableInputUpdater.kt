/*
 * Update callback that pushes current state into the existing input views: the Kasper setting, the
 * hint, the text, and whether the edit text or the placeholder is shown.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.text.TextUtils
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.jalroro.kakaowork.widget.MentionableEditText

class MentionableInputUpdater(
    private val text: MentionableEditText,
    private val kasperEnabled: Boolean,
    private val hint: String?,
    private val sequence: CharSequence?,
    private val view: AppCompatTextView,
    private val showPlaceholder: Boolean,
) : (FrameLayout) -> Unit {
    override fun invoke(it: FrameLayout) {
        text.setKasperEnabled(kasperEnabled)
        text.hint = hint
        // Text is replaced only when a non-null sequence differs in content, which keeps the
        // cursor on repeat updates; after a replacement, five characters puts the cursor at 5.
        if (sequence != null && !TextUtils.equals(text.text, sequence)) {
            text.setText(sequence)
            text.setSelection(
                text.text?.length ?: 0
            )
        }
        // Exactly one of the two views is visible at a time.
        view.isVisible = showPlaceholder
        text.isVisible = !showPlaceholder
    }
}
