/*
 * Turns a flow of socket lists into a flow of the one socket whose account id matches the given
 * id.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class AwaitConnectSocketFlow(
    private val source: Flow<List<RTSocket>>,
    private val accountId: AccountId,
) : Flow<RTSocket> {

    override suspend fun collect(collector: FlowCollector<RTSocket>) {
        // A list that contains a match emits it again, so one socket can arrive many times, and a
        // list with no match emits nothing.
        source.collect { entries ->
            entries.firstOrNull { it.accountId == accountId }
                ?.let { found -> collector.emit(found) }
        }
    }
}
