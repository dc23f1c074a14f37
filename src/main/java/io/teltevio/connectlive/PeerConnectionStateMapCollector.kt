package io.teltevio.connectlive

import kotlinx.coroutines.flow.FlowCollector
import org.webrtc.PeerConnection
import org.webrtc.PeerConnection.PeerConnectionState.DISCONNECTED
import org.webrtc.PeerConnection.PeerConnectionState.FAILED

/**
 * Maps each peer connection state to whether the connection still counts as alive.
 */
class PeerConnectionStateMapCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<PeerConnection.PeerConnectionState> {

    override suspend fun emit(pcState: PeerConnection.PeerConnectionState) {
        // Only DISCONNECTED and FAILED count as lost; every other state, including NEW and
        // CONNECTING, emits true.
        downstream.emit(pcState !in listOf(DISCONNECTED, FAILED))
    }
}
