/*
 * Turns a stream-change notification into a flow of (paused, profile) pairs for the matching
 * remote video. This is the same pair shape that ConfigureReceiverSender consumes.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnStreamChangedParams

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

internal class StreamStateFlowFactory(
    private val pool: ReceiverPool
) : suspend (OnStreamChangedParams) -> Flow<Pair<Boolean, ProfileType>> {
    override suspend fun invoke(params: OnStreamChangedParams): Flow<Pair<Boolean, ProfileType>> {
        // A stream id of zero or below gives an empty flow, so no state is tracked for it.
        if (params.streamId <= 0)
            return emptyFlow()
        when {
            // 비디오 스트림
            params.isVideo() -> {
                // first() suspends until remoteVideos emits a map containing this streamId. It
                // throws NoSuchElementException if that flow ends first.
                val video = pool.mediaStreams
                    .remoteVideos
                    .mapNotNull { it[params.streamId] }
                    .first()
                // combine emits a new pair whenever either state changes, but only after both have
                // emitted at least once.
                return video.pauseState.combine(video.profileState, ::Pair)
            }
            // 오디오 스트림
            params.isAudio() -> {
                // Audio streams produce no state pairs.
                return emptyFlow()
            }
            else -> {
                // Params that are neither video nor audio are rejected.
                throw IllegalArgumentException()
            }
        }
    }
}
