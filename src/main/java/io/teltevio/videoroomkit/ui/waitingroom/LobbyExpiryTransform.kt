/*
 * Maps a lobby to an expiry stream. A started, time-limited lobby emits whatever emitExpiry
 * produces, and any other lobby emits a single false.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import io.teltevio.videoroomkit.api.Response
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class LobbyExpiryTransform {
    suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
        lobby: Response.Lobby
    ) {
        collector.emitAll(
            if (lobby.started && !lobby.timeUnlimited) {
                flow { emitExpiry(lobby) }
            } else flowOf(false)
        )
    }
}
