package com.jalroro.kakaowork.data.source.remote.realtime

import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import okhttp3.WebSocket
import timber.log.Timber

/**
 * Sending Loop for sendChannel
 * Serializes each Envelope to JSON by Mapper and sends it over the WebSocket, if one is connected.
 */
internal class RTSocketSendLoop(
    private val socket: RTSocket,
    private val mapper: ObjectMapper
) {
    suspend operator fun invoke(webSocket: WebSocket?) {
        // With no socket this returns at once and queued envelopes stay in sendChannel.
        webSocket?.let {
            // Suspends until the channel is closed or this coroutine is cancelled; flowOn moves
            // only the receiving upstream to IO.
            socket.sendChannel
                .receiveAsFlow()
                .flowOn(Dispatchers.IO)
                .collect { item ->
                    val raw = mapper.writeValueAsString(item)
                    Timber.tag("RTSocket").d("$socket push: $raw")
                    webSocket.send(raw)
                    // OnPush is reported after each send() call.
                    socket.eventChannel.trySend(RTSocketEvent.OnPush(item))
                }
        }
    }
}
