/*
 * Forwards to the wrapped collector only the join events whose convoId matches conversationId, and
 * drops the rest.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatJoinedRecv

import kotlinx.coroutines.flow.FlowCollector

internal class VoiceChatJoinedFilterCollector(
    private val collector: FlowCollector<VoiceChatJoinedRecv>,
    private val conversationId: Long
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value or any other type throws ClassCastException.
        val recv = value as VoiceChatJoinedRecv
        if (recv.convoId == conversationId) {
            collector.emit(recv)
        }
    }
}
