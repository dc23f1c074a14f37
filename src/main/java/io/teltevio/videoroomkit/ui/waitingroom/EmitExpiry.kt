/*
 * Signals lobby expiry: false while time remains, then true once the gap measured against the
 * server clock has elapsed.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Response
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.await

suspend fun FlowCollector<Boolean>.emitExpiry(meta: Response.Lobby) {
    val expiredAt = meta.expiredAt
    val now = VideoRoomKit.meetClient.getTime().await().value
    val delay = expiredAt - now
    // When the lobby has already expired, false is skipped and the non-positive delay returns at
    // once.
    if (delay > 0)
        emit(false)
    delay(delay)
    emit(true)
}
