/*
 * Cancels the room's coroutine scope with the caller's exception.
 */
package io.teltevio.connectlive

import java.util.concurrent.CancellationException

import kotlinx.coroutines.cancel

internal fun cancelRoomScope(room: Room, e: CancellationException) {
    room.roomScope.cancel(e)
}
