/*
 * Copies the state's text into the EditText and, while a capture is being prepared, clears the
 * hint and hides the cursor.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.widget.EditText
import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel

class EditTextUpdater(
    private val valueState: MutableState<String?>,
    private val editState: MakeConversationProfileViewModel.EditState): (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val editText = p1 as EditText
        // Text is set only when it differs from the state, and the cursor then moves to the end,
        // or to 0 when the value is null.
        if (editText.text.toString() != valueState.value.toString()) {
            editText.setText(valueState.value)
            editText.setSelection(valueState.value?.length ?: 0)
        }

        if (editState.prepareCapture) {
            editText.hint = ""
            editText.isCursorVisible = false
        }
    }

}
