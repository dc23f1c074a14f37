/*
 * Turns a flow of socket lists into a flow of one account's socket. Each collection collects the
 * source again through a filtering collector, so every list yields one nullable socket and
 * repeated values are not dropped.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RTConnectorSocketStatusFlow(
    private val source: Flow<List<RTSocket>>,
    private val accountId: AccountId
) : Flow<RTSocket?> {

    override suspend fun collect(collector: FlowCollector<RTSocket?>) {
        source.collect(RTConnectorSocketStatusCollector(collector, accountId))
    }

}
