/*
 * Runs a no-argument task by classId: id 0 calls a wrapped function, id 1 creates a channel keeper
 * for the socket's space, id 2 kicks the picked members, and id 3 loads albums. Any other id
 * builds a ChatChannel from a ConferenceService; ids 1 and higher than 3 return what they create.
 */
package com.jalroro.kakaowork.ui.web

import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTSpaceService
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.ui.conversation.picker_kick_member.ConvoKickPickerActivity
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import io.teltevio.videoroomkit.service.ChatChannel
import io.teltevio.videoroomkit.service.ConferenceService
import kotlinx.coroutines.launch

/**
 * Merged lambda bodies; [classId] selects which one runs.
 */
class NeroWebViewTaskRunner(
    private val target: Any,
    private val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            (target as () -> Any?).invoke()
            Unit
        }
        1 -> {
            val socket = target as RTSocket
            // The topic is "space:" followed by the socket's spaceId, so a spaceId of 12 gives
            // space:12.
            socket.PhxChannelKeeper(RTSpaceService::class.java, "space:" + socket.spaceId)
        }
        2 -> {
            with(target as ConvoKickPickerActivity) {
                // A throw from kickUser goes to showErrorToastHandler, and the activity stays open.
                viewModel.viewModelScope.launch(showErrorToastHandler) {
                    viewModel.conversationRepository.kickUser(viewModel.foregroundAccountId, viewModel.conversation.id, viewModel._pickedList.value)
                    // The activity is finished only after kickUser returns.
                    finish()
                }
            }
            // Unit is returned right after launching, so the caller gets no result from the kick,
            // which runs later in viewModelScope.
            Unit
        }
        3 -> {
            (target as MediaPickerActivity).loadAlbums()
            Unit
        }
        else -> {
            val service = target as ConferenceService
            ChatChannel(service.flashSync, service.scope)
        }
    }
}
