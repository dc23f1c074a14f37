/*
 * Executes a TopicEntered event for the path through its connection, tagged with the connection's
 * sid.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeTopicEnter(
    private val path: Connection.Path
) {
    suspend fun FlowCollector<*>.invoke() {
        val connection = path.connection
        val event = connection exec TopicEntered(sid = connection.sid, path = path.path)
        // A result that is not successful is thrown as a FlashSyncException carrying the event's
        // code.
        if (!event.isSuccessful) {
            throw FlashSyncException(message = "Topic Enter Failed ${event.code}")
        }
    }
}
