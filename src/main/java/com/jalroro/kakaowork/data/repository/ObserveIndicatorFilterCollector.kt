/*
 * Forwards a received message downstream only when its conversation id equals the configured one,
 * and silently drops the rest; ObserveIndicatorFilterFlow collects through it.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.MessageRecv

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveIndicatorFilterCollector(
    private val downstream: FlowCollector<MessageRecv>,
    private val conversationId: Long
) : FlowCollector<MessageRecv> {
    override suspend fun emit(value: MessageRecv) {
        if (value.message.convoId == conversationId)
            downstream.emit(value)
    }
}
