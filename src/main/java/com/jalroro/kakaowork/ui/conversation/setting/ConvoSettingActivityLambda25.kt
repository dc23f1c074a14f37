/*
 * Runs one of three click bodies chosen by classId, casting first and second to the types each
 * branch needs.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel

// classId selects which of the shared lambda bodies runs.
class ConvoSettingActivityLambda25(val classId: Int, val first: Any?, val second: Any?) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId) {
            0 -> {
                val event = first as ConvoSettingEvent
                // Case 0 passes second, as AlarmSounds, to the notification sound handler.
                event.onClickNotificationSound(second as AlarmSounds)
            }
            1 -> {
                val viewModel = first as MessageListViewModel
                val function0 = second as () -> Unit
                // Selection mode is switched off and the selection set is emptied before function0
                // runs, so the callback already sees a cleared selection.
                viewModel._isSelectionMode.value = false
                viewModel._selections.value = emptySet()
                function0()
            }
            else -> {
                // Every classId other than 0 and 1 writes second into this string state, and a
                // non-String second throws ClassCastException.
                val state = first as MutableState<String>
                state.value = second as String
            }
        }
    }
}
