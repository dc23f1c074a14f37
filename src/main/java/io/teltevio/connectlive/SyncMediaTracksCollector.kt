package io.teltevio.connectlive

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal class SyncMediaTracksCollector(private val pool: ReceiverPool) {
    /**
     * combine emits only after both flows have produced a value, so the first sync waits for both.
     */
    suspend fun run() {
        // Re-sync whenever either the remote tracks or the stream assignments change
        combine(
            pool.scope.remoteTracks,
            pool.assignments,
            SyncMediaTrackMapper(),
        ).collectLatest(SyncMediaTrackUpdater(pool))
    }
}
