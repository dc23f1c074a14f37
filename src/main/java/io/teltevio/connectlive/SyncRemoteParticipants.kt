package io.teltevio.connectlive

import kotlinx.coroutines.CompletableJob

private class SyncRemoteParticipants(
    private val room: Room,
    private val synced: CompletableJob
) : suspend (Map<String, Participant>) -> Unit {
    override suspend fun invoke(participants: Map<String, Participant>) {
        // Publish before completing synced so anyone awaiting it already sees the participants.
        room._remoteParticipants.value = participants
        synced.complete() // first participant.info msg sync completed.
    }
}
