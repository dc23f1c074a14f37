package com.jalroro.kakaowork.ui.main.workboard.components.postbox

import android.text.Spanned
import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.main.workboard.components.BoardSpan
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditText

// The post box tool buttons, each logged under the page view it is called on.

/** Shows the attachment list when hidden and hides it when shown. */
fun String.toggleAttachmentList(edit: MutableState<Boolean>) {
    Analytics.event(this, "attachment list button click", null)
    edit.value = !edit.value
}

/** Types "@" at the caret, which opens the mention suggestions. */
fun String.toggleMention(editor: BoardEditText) {
    Analytics.event(this, "mention button click", null)
    editor.text?.insert(editor.selectionStart.coerceAtLeast(0), "@")
}

/** Makes the selected text bold, or plain again when it is all bold already. */
fun String.toggleBold(editor: BoardEditText) {
    Analytics.event(this, "bold button click", null)
    val text = editor.text ?: return
    val start = editor.selectionStart
    val end = editor.selectionEnd
    if (start < 0 || start == end) return
    if (editor.boldSelected.value) {
        text.getSpans(start, end, BoardSpan.Bold::class.java).forEach {
            val spanStart = text.getSpanStart(it)
            val spanEnd = text.getSpanEnd(it)
            val flags = text.getSpanFlags(it)
            text.removeSpan(it)
            if (spanStart < start) text.setSpan(BoardSpan.Bold(), spanStart, start, flags)
            if (spanEnd > end) text.setSpan(BoardSpan.Bold(), end, spanEnd, flags)
        }
    } else {
        text.setSpan(BoardSpan.Bold(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    }
    editor.setSelection(start, end)
}

/** Opens the link popup. */
fun String.startLinkPopup(startPopup: () -> Unit) {
    Analytics.event(this, "link button click", null)
    startPopup()
}
