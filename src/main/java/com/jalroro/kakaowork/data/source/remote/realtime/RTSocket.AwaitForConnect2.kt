/*
 * Reports whether the receiver equals the given socket.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import okhttp3.WebSocket

internal fun WebSocket.awaitForConnectPredicate(socket: WebSocket) = this == socket
