/*
 * Turns the remote video map flow into a flow of the single video with the given id, via
 * RemoteVideoFlowCollector.
 */
package io.teltevio.connectlive.utils

import io.teltevio.connectlive.media.RemoteVideo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RemoteVideoFlow (
    private val source: Flow<Map<Int, RemoteVideo>>,
    private val videoId: Int,
) : Flow<RemoteVideo> {
    override suspend fun collect(collector: FlowCollector<RemoteVideo>) {
        source.collect(RemoteVideoFlowCollector(collector, videoId))
    }
}
