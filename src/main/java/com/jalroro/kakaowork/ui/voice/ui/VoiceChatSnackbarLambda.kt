/*
 * Stores a composable lambda that shows a voice chat snackbar for a message.
 */
package com.jalroro.kakaowork.ui.voice.ui

import androidx.compose.runtime.Composable

val VoiceChatSnackbarLambda = @Composable { message: String ->
    VoiceChatSnackbar(message)
}
