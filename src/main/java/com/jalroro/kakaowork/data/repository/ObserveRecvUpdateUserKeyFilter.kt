/*
 * Lazily filters a notification flow: each collect runs upstream through a collector that keeps
 * only user-key upload records.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.NotiInfoRecv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveRecvUpdateUserKeyFilter(
    private val upstream: Flow<NotiInfoRecv>
): Flow<NotiInfoRecv> {
    override suspend fun collect(collector: FlowCollector<NotiInfoRecv>) {
        // Upstream errors are not caught here.
        upstream.collect(ObserveRecvUpdateUserKeyFilterCollector<NotiInfoRecv>(collector))
    }
}
