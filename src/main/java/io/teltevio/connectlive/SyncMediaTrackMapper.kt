/*
 * Joins tracks keyed by receiver id with stream-change params, producing a map from stream id to
 * track.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnStreamChangedParams

import org.webrtc.MediaStreamTrack

internal class SyncMediaTrackMapper : suspend (
    Map<String, MediaStreamTrack>,
    Map<String, OnStreamChangedParams>,
) -> Map<Int, MediaStreamTrack> {
    override suspend fun invoke(
        p1: Map<String, MediaStreamTrack>,
        p2: Map<String, OnStreamChangedParams>
    ): Map<Int, MediaStreamTrack> =
        p2.values.mapNotNull {
            // Params whose receiver has no track are skipped.
            val src = p1[it.receiverId] ?: return@mapNotNull null
            // Only positive stream ids become keys. For example, receiver "r1" with streamId 3
            // maps 3 to r1's track, while streamId 0 is dropped. When ids repeat, toMap keeps the
            // last pair.
            val key = it.streamId.takeIf { id -> id > 0 } ?: return@mapNotNull null
            key to src
        }.toMap()
}
