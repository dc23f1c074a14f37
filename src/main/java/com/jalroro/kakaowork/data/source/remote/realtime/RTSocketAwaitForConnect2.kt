package com.jalroro.kakaowork.data.source.remote.realtime

import kotlinx.coroutines.flow.firstOrNull
import okhttp3.WebSocket

// Waits until the socket state flow holds the given web socket
internal suspend fun RTSocket.awaitForConnect(socket: WebSocket) = webSocket.firstOrNull { it === socket }
