/*
 * Narrows each emitted list of sockets to the first one belonging to the configured account and
 * forwards it downstream, emitting null when the list has none for that account.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket

import kotlinx.coroutines.flow.FlowCollector

class RTConnectorSocketStatusCollector(
    private val downstream: FlowCollector<RTSocket?>,
    private val accountId: AccountId
) : FlowCollector<List<RTSocket>> {

    override suspend fun emit(value: List<RTSocket>) {
        val socket = value.firstOrNull { it.accountId == accountId }
        downstream.emit(socket)
    }

}
