/*
 * Six bodies are selected by classId: the order channel, a channel keeper for the user topic, a
 * picker list adapter, clearing a Boolean state, running a callback, and a view model scope with
 * an exception handler added. Ids above 4 reach the last branch. Its plus returns a new scope
 * whose context is the view model's context with the handler added, and viewModelScope itself
 * stays unchanged.
 */
package io.teltevio.videoroomkit.service

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.ui.conversation.picker.PagedUserPickListAdapter
import com.jalroro.kakaowork.ui.conversation.picker_kick_member.ConvoKickPickerActivity

import io.teltevio.videoroomkit.helper.InternalCoroutineExceptionHandler
import io.teltevio.videoroomkit.ui.waitingroom.WaitingRoomViewModel

import kotlinx.coroutines.plus

/** Lambda bodies shared by several callers; [classId] picks the one run on [target]. */
class ConferenceServiceLambda16(val target: Any?, val classId: Int) : () -> Any? {

    override fun invoke(): Any? = when (classId) {
        0 -> {
            val conference = target as ConferenceService
            OrderChannel(
                flashSync = conference.flashSync,
                scope = conference.scope
            )
        }
        1 -> {
            val socket = target as RTSocket
            // The topic is the prefix joined to the current account id value, so account id 42
            // gives the topic user:42.
            socket.PhxChannelKeeper(RTUserService::class.java, "user:" + socket.accountId.value)
        }
        2 -> {
            val activity = target as ConvoKickPickerActivity
            PagedUserPickListAdapter(activity.viewModel.foregroundAccountId)
        }
        3 -> {
            (target as MutableState<Boolean>).value = false
            Unit
        }
        4 -> (target as () -> Unit).invoke()
        else -> (target as WaitingRoomViewModel).viewModelScope + InternalCoroutineExceptionHandler
    }
}
