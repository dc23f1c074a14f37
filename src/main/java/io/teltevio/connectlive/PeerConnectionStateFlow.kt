package io.teltevio.connectlive

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import org.webrtc.PeerConnection

/**
 * The [Flow] that converts the peer connection state flow into connected flags.
 */
class PeerConnectionStateFlow(
    private val upstream: MutableStateFlow<PeerConnection.PeerConnectionState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A StateFlow emits its current value first and never completes, so this collect never
        // completes.
        upstream.collect(PeerConnectionStateMapCollector(collector))
    }
}
