/*
 * Describes the snackbar events of a voice chat room, and each event builds its own text from a
 * Context. Join and Left sum up a batch of users by naming the first user and counting the others.
 */
package com.jalroro.kakaowork.ui.voice.room

import android.content.Context
import com.jalroro.kakaowork.R

sealed interface VoiceChatSnackbarEvent {

    fun getMessage(context: Context): String?

    class Join(val users: List<VoiceChatViewModel.VoiceChatUserUiModel>) : VoiceChatSnackbarEvent {
        // An empty batch gives null, so no snackbar is shown. With three users, the text names the
        // first user and passes 2 as the count of others.
        override fun getMessage(context: Context): String? = when (users.size) {
            0 -> null
            1 -> context.getString(R.string.voice_chat_user_joined_one, users.first().user.displayName)
            else -> String.format(context.getString(R.string.voice_chat_user_joined_other), users.first().user.displayName, users.size - 1)
        }
    }

    object Ringing : VoiceChatSnackbarEvent {
        override fun getMessage(context: Context): String = context.getString(R.string.voice_chat_deny_mic_on_by_ringing)
    }

    class Left(val users: List<VoiceChatViewModel.VoiceChatUserUiModel>) : VoiceChatSnackbarEvent {
        override fun getMessage(context: Context): String? = when (users.size) {
            0 -> null
            // This mirrors Join, but uses the left-room strings.
            1 -> context.getString(R.string.voice_chat_user_out_one, users.first().user.displayName)
            else -> String.format(context.getString(R.string.voice_chat_user_out_other), users.first().user.displayName, users.size - 1)
        }
    }
}
