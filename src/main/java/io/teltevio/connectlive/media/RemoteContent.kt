package io.teltevio.connectlive.media

import io.teltevio.connectlive.Room
import org.webrtc.MediaStreamTrack

sealed class RemoteContent internal constructor(
    private val owner: String,
    val id: Int,
    val extraValue: String?,
    private val room: Room?
) : Content {
    /**
     * Nullable because a subscribed track may not exist yet.
     */
    internal abstract val track: MediaStreamTrack?
}
