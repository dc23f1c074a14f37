/*
 * Runs one of two click bodies chosen by classId, casting first and second to the types that
 * branch expects.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerEvent

// classId selects which of the shared lambda bodies runs.
class ConvoSettingActivityLambda23(val classId: Int, val first: Any?, val second: Any?) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId) {
            // Case 0 hands second, as a Conversation, to the event's onClickAgitGroupSetting
            // handler.
            0 -> {
                val event = first as ConvoSettingEvent
                event.onClickAgitGroupSetting(second as Conversation)
            }
            else -> {
                // Every classId other than 0 lands here, so first and second must be the launcher
                // and the dialog flag, or the casts throw ClassCastException.
                val settingsLauncher = first as (MediaPickerEvent) -> Unit
                val showPermissionDeniedDialog = second as MutableState<Boolean>
                settingsLauncher(MediaPickerEvent.MoveToPermissionSetting)
                // The dialog flag is set to false only after the launcher has been given
                // MoveToPermissionSetting.
                showPermissionDeniedDialog.value = false
            }
        }
    }
}
