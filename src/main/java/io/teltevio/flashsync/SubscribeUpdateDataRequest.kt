/*
 * Executes a SubscriptionRequested event for the path with the connection's sid, discarding the
 * result without checking it for success.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeUpdateDataRequest(
    private val path: Connection.Path
) {
    suspend fun FlowCollector<*>.invoke() {
        val connection = path.connection
        connection exec SubscriptionRequested(sid = connection.sid, path = path.path)
    }
}
