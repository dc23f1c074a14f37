/*
 * Forwards each received data list to the room's messaging events as onData.
 */
package io.teltevio.connectlive

internal class SubscribeMessagingDataHandler(private val room: Room) : (List<Any>) -> Unit {

    override fun invoke(data: List<Any>) {
        room.messagingEvents.onData(data)
    }

}
