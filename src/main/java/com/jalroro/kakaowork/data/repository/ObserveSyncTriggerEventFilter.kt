/*
 * Passes realtime payloads through only while the foreground account is usable. Each collect runs
 * upstream through ObserveSyncTriggerEventFilterCollector, which looks up that account and its
 * user key for every event and drops the event if either is missing.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.RTPayload
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveSyncTriggerEventFilter(
    private val upstream: Flow<RTPayload>,
    private val repository: ConversationRepositoryImpl,
    private val foregroundAccountId: AccountId
) : Flow<RTPayload> {

    override suspend fun collect(collector: FlowCollector<RTPayload>) =
        upstream.collect(
            ObserveSyncTriggerEventFilterCollector(
                downstream = collector,
                repository = repository,
                foregroundAccountId = foregroundAccountId
            )
        )

}
