package io.teltevio.flashsync

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn

// Waits for the first OnDisconnected event and then closes the connection.
internal suspend inline fun Connection.watchClose() {
    // shareIn runs in this connection's scope; first() suspends until a disconnect arrives.
    ConnectionDisconnectFlow(
        connectionFlow.shareIn(this, SharingStarted.Lazily, 1)
    ).first().apply {
        close("OnDisconnected received")
    }
}
