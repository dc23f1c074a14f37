/*
 * Turns the shared event stream into a flow of strings by wrapping each downstream collector in
 * the collector that resolves messages.
 */
package com.jalroro.kakaowork.ui.voice.room

import android.content.Context

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/** Maps snackbar events to their messages, dropping events without one. */
class VoiceChatSnackbarMessageFlow(
    private val source: SharedFlow<VoiceChatSnackbarEvent>,
    private val context: Context,
) : Flow<String> {

    /**
     * Collecting a SharedFlow never completes normally, so this suspends until the collecting
     * coroutine is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<String>) = source.collect(
        VoiceChatSnackbarMessageCollector(collector, context),
    )
}
