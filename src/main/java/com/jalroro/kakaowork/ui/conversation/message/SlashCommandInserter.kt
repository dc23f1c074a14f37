/*
 * Handles a press release together with its suggestion list. When suggestions exist and the
 * bot-mention suggestion state is false, a '/' is placed at the caret of the input, and the
 * keyboard mode is then set to Normal whether or not anything was inserted.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.State

import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.widget.MentionableEditText

class SlashCommandInserter(
    private val editText: MentionableEditText,
    private val onKeyboardModeChange: (SendViewModel.KeyboardMode) -> Unit,
    private val updatedHasBotMentionSuggests: State<Boolean>,
) : suspend (Pair<PressInteraction.Release, List<*>>) -> Unit {
    override suspend fun invoke(p1: Pair<PressInteraction.Release, List<*>>) {
        val (_, suggests) = p1
        // 입력창에 '/' 를 자동으로 추가
        if (!updatedHasBotMentionSuggests.value && suggests.isNotEmpty()) {
            // Examples: "hi" with the caret at 2 becomes "hi /"; "hi " with the caret at 3 becomes
            // "hi /"; text whose character before the caret is already '/' is left unchanged.
            editText.text?.let { b ->
                when {
                    // 비어 있거나 맨 앞이거나 이전 문자가 whitespace면 '/' 추가
                    b.isEmpty() || editText.selectionStart == 0 ||
                        editText.selectionStart > 0 && b[editText.selectionStart - 1].isWhitespace() ->
                        b.insert(editText.selectionStart, "/")
                    // 이전 문자가 이미 '/'면 변경하지 않고, 다른 것이면 공백과 '/' 추가
                    b[editText.selectionStart - 1] != '/' -> b.insert(editText.selectionStart, " /")
                }
            }
        }
        onKeyboardModeChange(SendViewModel.KeyboardMode.Normal)
    }
}
