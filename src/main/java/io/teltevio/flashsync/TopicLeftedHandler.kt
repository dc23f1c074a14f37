/*
 * Executes TopicLeft for the path with the connection's sid and returns the ApplyEvent to the
 * caller unchecked.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.CoroutineScope

internal class TopicLeftedHandler(
    private val path: Connection.Path
) {
    suspend operator fun CoroutineScope.invoke(): ApplyEvent {
        val connection = path.connection
        return connection exec TopicLeft(sid = connection.sid, path = path.path)
    }
}
