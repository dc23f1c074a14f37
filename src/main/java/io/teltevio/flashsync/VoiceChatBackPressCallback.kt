/*
 * Handles back presses by the voice chat state: a connected call enters picture-in-picture, and a
 * disconnected one finishes and removes the task.
 */
package io.teltevio.flashsync

import androidx.activity.OnBackPressedCallback
import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import com.jalroro.kakaowork.ui.voice.room.VoiceChatActivity

class VoiceChatBackPressCallback(private val activity: VoiceChatActivity)  : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        when (VoiceChatService.state.value) {
            is VoiceChatRepositoryImpl.State.CONNECTED -> {
                activity.enterPip()
            }

            VoiceChatRepositoryImpl.State.DISCONNECTED -> {
                activity.finishAndRemoveTask()
            }

            else -> {
                // Disabling first keeps the re-dispatched press from landing here again, so the
                // next handler or the default back action runs.
                callback.isEnabled = false
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
