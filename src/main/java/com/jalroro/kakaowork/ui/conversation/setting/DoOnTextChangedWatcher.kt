/*
 * Copies an EditText's text into shared Compose state on every change. It also counts newlines
 * into newLineCount, records the cursor's layout line into currentLine, and resizes the text with
 * textSize.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.EditText

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

class DoOnTextChangedWatcher(
    private val profileText: MutableState<CharSequence?>,
    private val newLineCount: Ref.IntRef,
    private val currentLine: Ref.IntRef,
    private val editText: EditText,
    private val context: Context
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        profileText.value = s
        // Counts '\n' characters, so "a\nb\nc" gives 2 and null text gives 0.
        newLineCount.element =
            s?.fold(0) { acc, c -> if (c == '\n') return@fold acc + 1 else return@fold acc } ?: 0 // 개행문자찾기
        val cursorPosition: Int = Selection.getSelectionStart(editText.text)
        if (editText != null && editText.layout != null && cursorPosition != -1) {
            currentLine.element = editText.layout.getLineForOffset(cursorPosition)
        } else {
            // -1 means there is no layout yet or no cursor position.
            currentLine.element = -1
        }

        // When the cursor is past the second line (index above 1), only profileText drops its last
        // character; the EditText keeps its full text.
        if (currentLine.element > 1) {
            profileText.value = editText.text.subSequence(0, editText.length() - 1)
        }
        // Text size is computed from the possibly trimmed text, with null treated as empty.
        val currentText = profileText.value ?: ""
        editText.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            textSize(context, currentText)
        )
    }
}
