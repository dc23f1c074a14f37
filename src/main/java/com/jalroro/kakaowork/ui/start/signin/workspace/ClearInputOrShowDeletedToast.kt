/*
 * Runs one of two actions picked by classId, and receiver must have the matching type: clear the
 * login input, or show a short toast on a conversation screen.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import android.widget.Toast
import androidx.compose.ui.text.input.TextFieldValue
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.common.util.showToast

// Several lambdas share this class; classId selects which one runs.
@Suppress("UNCHECKED_CAST")
internal class ClearInputOrShowDeletedToast(
    private val receiver: Any,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            // Sends OnChangeInput with an empty TextFieldValue, which empties the field; any other
            // id casts receiver to ConversationActivity instead.
            0 -> {
                (receiver as (LoginUiEvent) -> Unit)(LoginUiEvent.OnChangeInput(TextFieldValue("")))
            }
            else -> {
                (receiver as ConversationActivity).showToast(R.string.message_multi_deletion_succeeded, Toast.LENGTH_SHORT)
            }
        }
    }
}
