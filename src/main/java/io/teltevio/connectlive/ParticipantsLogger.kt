/*
 * Writes the key set of each participant map it receives to the room's provision logger through
 * logd.
 */
package io.teltevio.connectlive

internal class ParticipantsLogger(
    private val room: Room
) : suspend (Map<String, Participant>) -> Unit {
    override suspend fun invoke(participants: Map<String, Participant>) {
        room.provision.logger.logd("participants : ${participants.keys}")
    }
}
