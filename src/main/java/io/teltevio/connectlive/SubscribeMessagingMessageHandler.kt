/*
 * Forwards each received message list to the room's messaging events as onMessage.
 */
package io.teltevio.connectlive

internal class SubscribeMessagingMessageHandler(private val room: Room) :
    (List<Any>) -> Unit {
    override fun invoke(message: List<Any>) {
        room.messagingEvents.onMessage(message)
    }
}
