/*
 * Executes TopicLeft for the path with the connection's sid, ignoring both the given throwable and
 * the result.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeTopicLeave(
    private val path: Connection.Path
) {
    suspend fun FlowCollector<*>.invoke(e: Throwable?) {
        val connection = path.connection
        connection exec TopicLeft(sid = connection.sid, path = path.path)
    }
}
