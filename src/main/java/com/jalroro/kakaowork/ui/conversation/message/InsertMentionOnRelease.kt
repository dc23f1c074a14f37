package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.State
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel.KeyboardMode
import com.jalroro.kakaowork.widget.MentionableEditText

// Inserts a mention trigger at the cursor unless suggestions are already shown, then returns to the normal keyboard.
fun insertMentionOnRelease(
    editText: MentionableEditText,
    onKeyboardModeChange: (KeyboardMode) -> Unit,
    updatedHasMentionSuggests: State<Boolean>,
) {
    // Nothing is inserted while suggestions are showing, but the mode still returns to Normal.
    if (!updatedHasMentionSuggests.value) {
        editText.text?.let {
            // At the start of the text or after whitespace, "@" is inserted. After another
            // character a space is added first, so "hi" becomes "hi @". Directly after "@",
            // nothing is added.
            if (it.isEmpty() || editText.selectionStart == 0 || (editText.selectionStart > 0 && it[editText.selectionStart - 1].isWhitespace())) {
                it.insert(editText.selectionStart, "@")
            } else if (it[editText.selectionStart - 1] != '@') {
                it.insert(editText.selectionStart, " @")
            }
        }
    }
    onKeyboardModeChange(KeyboardMode.Normal)
}
