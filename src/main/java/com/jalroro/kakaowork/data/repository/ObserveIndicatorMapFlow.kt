/*
 * Turns an upstream flow of received messages into a flow of Messages. Every collection collects
 * upstream again through ObserveIndicatorMapCollector. Placed after ObserveIndicatorFilterFlow, it
 * yields converted messages of a single conversation.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.MessageRecv
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.Message

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveIndicatorMapFlow(
    private val upstream: Flow<MessageRecv>,
    private val accountId: AccountId
) : Flow<Message> {
    override suspend fun collect(collector: FlowCollector<Message>) {
        upstream.collect(
            ObserveIndicatorMapCollector(
                collector,
                accountId
            )
        )
    }
}
