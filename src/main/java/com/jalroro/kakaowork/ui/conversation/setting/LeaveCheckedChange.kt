/*
 * Handles the leave toggle by clearing the captured state flag and then reporting the leave with
 * the inverted checked value.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class LeaveCheckedChange(
    val event: ConvoSettingEvent,
    val conversation: Conversation,
    val state: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        state.value = false
        // A checked value of true is reported as false, and false as true.
        event.onClickLeave(conversation, !checked)
    }
}
