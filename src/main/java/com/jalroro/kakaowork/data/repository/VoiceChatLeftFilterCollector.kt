/*
 * Forwards to the wrapped collector only the leave events whose convoId matches conversationId,
 * and drops the rest.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatLeftRecv

import kotlinx.coroutines.flow.FlowCollector

internal class VoiceChatLeftFilterCollector(
    private val collector: FlowCollector<VoiceChatLeftRecv>,
    private val conversationId: Long
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value or any other type throws ClassCastException.
        val recv = value as VoiceChatLeftRecv
        if (recv.convoId == conversationId) {
            collector.emit(recv)
        }
    }
}
