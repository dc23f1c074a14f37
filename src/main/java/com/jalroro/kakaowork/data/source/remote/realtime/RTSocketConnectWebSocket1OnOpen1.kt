/*
 * Runs a heartbeat loop for an open web socket that never ends on its own and stops only when its
 * coroutine is cancelled. Each round sends a phoenix heartbeat envelope, stores its ref on the
 * listener and launches a 10-second timeout job, then waits 30 seconds before the next round.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jalroro.kakaowork.common.util.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.WebSocket
import timber.log.Timber

internal suspend fun CoroutineScope.connectWebSocketHeartbeat(
    rtSocket: RTSocket,
    listener: RTSocket.HeartbeatKeeper,
    webSocket: WebSocket
) {
    rtSocket.run {

        // The first heartbeat goes out only 30 seconds after the loop starts.
        delay(30000L)

        do {
            // Send Heartbeat
            val ref = makeRef()
            // The heartbeat payload is an empty JSON object.
            sendChannel.send(Envelope("phoenix", "heartbeat", ObjectNode(JsonNodeFactory.instance), ref, null))

            // Set Heartbeat TransactionRef
            listener.heartbeatRef = ref

            // Set Heartbeat Timeout
            listener.heartbeatTimeoutJob = this@connectWebSocketHeartbeat.launch {
                delay(10000L)
                Timber.tag("RTSocket").w("$rtSocket heartbeat timeout")
                Analytics.event(null, "Heartbeat_Timeout", null)
                // On timeout, the listener's cleanup runs for this web socket.
                listener.cleanup(webSocket)
            }

            // Wait for HeartbeatInterval
            delay(30000L)

            // Repeat Heartbeat
        } while (true)
    }
}
