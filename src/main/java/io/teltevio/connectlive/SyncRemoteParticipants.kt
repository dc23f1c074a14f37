/*
 * Stores each received remote-participant map in the room's _remoteParticipants value, then
 * completes the synced job; later calls still replace the map, but completing again does nothing.
 */
package io.teltevio.connectlive

import kotlinx.coroutines.CompletableJob

internal class SyncRemoteParticipants(
    private val room: Room,
    private val synced: CompletableJob
) : suspend (Map<String, RemoteParticipant>) -> Unit {
    override suspend fun invoke(participants: Map<String, RemoteParticipant>) {
        room._remoteParticipants.value = participants
        synced.complete() // first participant.info msg sync completed.
    }
}
