/*
 * Watches the peer connection state and throws a ConnectLive error once the connection stays
 * disconnected or failed for 30 seconds.
 */
package io.teltevio.connectlive

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import org.webrtc.PeerConnection

/**
 * A watcher over connection state.
 */
class PrepareSessionConnectionWatcher(
    private val pcState: MutableStateFlow<PeerConnection.PeerConnectionState>
) {

    suspend fun run() {
        // distinctUntilChanged keeps repeated lost states from restarting the delay, and
        // collectLatest cancels the delay when the connection recovers.
        PeerConnectionStateFlow(pcState).distinctUntilChanged().collectLatest(PrepareSessionTimeoutAction()::invoke)
    }
}
