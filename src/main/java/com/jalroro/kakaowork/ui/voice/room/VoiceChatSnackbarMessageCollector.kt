/*
 * Lets a collector of message strings accept snackbar events. It resolves each event's text with
 * the held Context and forwards only the messages that are not null.
 */
package com.jalroro.kakaowork.ui.voice.room

import android.content.Context

import kotlinx.coroutines.flow.FlowCollector

class VoiceChatSnackbarMessageCollector(
    private val downstream: FlowCollector<String>,
    private val context: Context,
) : FlowCollector<VoiceChatSnackbarEvent> {

    override suspend fun emit(value: VoiceChatSnackbarEvent) {
        val message = value.getMessage(context)
        if (message != null) {
            downstream.emit(message)
        }
    }
}
