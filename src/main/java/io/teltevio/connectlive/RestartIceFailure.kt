/*
 * Cancels the whole room scope and keeps the ICE restart error as the cause.
 */
package io.teltevio.connectlive

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel

internal fun restartIceFailure(
    room: Room,
    e: Throwable,
) {
    room.roomScope.cancel(CancellationException("Failed to restart ICE", e))
}
