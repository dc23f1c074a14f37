/*
 * Builds the room's "share" path for the current user, re-applies setEphemeral on each of its
 * value events in a child of the caller's scope, then stores the path on the sharer and marks it
 * capturing.
 */
package io.teltevio.videoroomkit.service.screencapture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import io.teltevio.videoroomkit.VideoRoomKit

suspend fun CoroutineScope.collectScreenShare(sharer: ScreenSharer) {
    // requireNotNull throws IllegalArgumentException when the sharer has no room id, so neither
    // field below is set then.
    val legacyScreenSharePath = with(sharer.flashSync) {
        path(
            requireNotNull(sharer.roomId), "share", VideoRoomKit.myUuid.value
        )
    }

    legacyScreenSharePath.valueEvents(null).onEach {
        with(legacyScreenSharePath) {
            setEphemeral()
        }
    }.launchIn(this)

    sharer.screenSharePath = legacyScreenSharePath
    sharer.isCapturing = true
}
