/*
 * Forwards the video for videoId from each map snapshot; a snapshot without that id emits nothing,
 * and an unchanged video is emitted again.
 */
package io.teltevio.connectlive.utils

import io.teltevio.connectlive.media.RemoteVideo
import kotlinx.coroutines.flow.FlowCollector

internal class RemoteVideoFlowCollector (
    private val collector: FlowCollector<RemoteVideo>,
    private val videoId: Int,
) : FlowCollector<Map<Int, RemoteVideo>> {
    override suspend fun emit(value: Map<Int, RemoteVideo>) {
        value[videoId]?.let { collector.emit(it) }
    }
}
