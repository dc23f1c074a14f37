/*
 * Passes connection progress on to room events and, when progress is exactly 1f, also reports the
 * connection with the current remote participants.
 */
package io.teltevio.connectlive

internal class RoomConnectProgress(private val room: Room) {

    operator fun invoke(progress: Float) {
        room.events.onConnecting(progress)

        if (progress == 1f) {
            room.events.onConnected(
                room.remoteParticipants.values.toList()
            )
        }
    }
}
