/*
 * Turns the local microphone on or off, reports it to the server, and keeps the view model's mic
 * state in step. Unless forced, it refuses while the service state is CALLING and emits a Ringing
 * snackbar instead.
 */
package com.jalroro.kakaowork.ui.voice.room

import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import kotlinx.coroutines.flow.update

class ChangeMicStatusTask(
    private val viewModel: VoiceChatViewModel,
    private val force: Boolean,
    private val status: Boolean,
) {
    suspend fun run() {
        if (!force) {
            if (VoiceChatService.state.value == VoiceChatRepositoryImpl.State.CALLING) {
                viewModel._snackbarEvent.emit(VoiceChatSnackbarEvent.Ringing)
                return
            }
        }

        // With no local audio track, the UI is set to mic off and nothing else runs.
        val localAudio = viewModel._localAudio.value ?: run {
            viewModel._uiState.update {
                it.copy(
                    micState = false
                )
            }
            return
        }
        val myVoiceChatUser = viewModel.myVoiceChatUser

        val result = runCatching {
            localAudio.isEnabled = status
            myVoiceChatUser.update { it?.copy(
                mikeStatus = if (status) 1 else 0
            ) }
            viewModel.voiceChatRepository.changeMicStatus(
                accountId = viewModel.accountId,
                conversationId = viewModel.conversationId,
                voiceChatUserId = myVoiceChatUser.value?.voiceChatUserId ?: "",
                isOpen = status
            )
        }

        // micState follows status only when all three steps succeed; runCatching swallows any
        // error, and steps done before it are not undone.
        if (result.isSuccess) {
            viewModel._uiState.update {
                it.copy(
                    micState = status
                )
            }
        }
    }
}
