/*
 * Resyncs stream states for each new receiver list, cancelling any sync that is still running.
 */
package io.teltevio.connectlive

import kotlinx.coroutines.flow.collectLatest

internal class SyncStreamStatesCollector(private val pool: ReceiverPool) {
    suspend fun run() {
        pool.receivers.collectLatest { pool.syncStreamStates(it) }
    }
}
