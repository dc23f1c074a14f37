/*
 * Sealed base for content received in a room, carrying the owner, id and extra value plus a track
 * each subclass supplies.
 */
package io.teltevio.connectlive.media

import io.teltevio.connectlive.Room
import org.webrtc.MediaStreamTrack

sealed class RemoteContent(
    internal val owner: String,
    val id: Int,
    val extraValue: String?,
    internal val room: Room?
) : Content {
    internal abstract val track: MediaStreamTrack?
}
