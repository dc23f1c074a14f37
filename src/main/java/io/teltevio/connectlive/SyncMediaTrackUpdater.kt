package io.teltevio.connectlive

import org.webrtc.MediaStreamTrack

/**
 * (StreamID, MediaStreamTrack) 의 Map 으로
 * 트랙 업데이트를 수행
 */
internal class SyncMediaTrackUpdater(
    private val pool: ReceiverPool
) : suspend (Map<Int, MediaStreamTrack>) -> Unit {
    /**
     * The whole map goes to the pool's streams in a single call.
     */
    override suspend fun invoke(p1: Map<Int, MediaStreamTrack>): Unit =
        pool.mediaStreams.updateTracks(p1)
}
