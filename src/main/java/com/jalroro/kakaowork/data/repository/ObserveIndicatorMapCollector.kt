/*
 * Converts every received message into a Message for the given account and forwards it downstream.
 * Each input gives exactly one output, with no filtering. ObserveIndicatorMapFlow collects through
 * it.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.converter.toMessage
import com.jalroro.kakaowork.data.source.remote.model.MessageRecv
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.Message

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveIndicatorMapCollector(
    private val downstream: FlowCollector<Message>,
    private val accountId: AccountId
) : FlowCollector<MessageRecv> {
    override suspend fun emit(value: MessageRecv) {
        downstream.emit(value.message.toMessage(accountId))
    }
}
