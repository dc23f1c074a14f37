/*
 * Forwards to the wrapped collector only the mic status change events whose convoId matches
 * conversationId, and drops the rest.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatMikeStatusChangedRecv

import kotlinx.coroutines.flow.FlowCollector

internal class VoiceChatMikeFilterCollector(
    private val collector: FlowCollector<VoiceChatMikeStatusChangedRecv>,
    private val conversationId: Long
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value or any other type throws ClassCastException.
        val recv = value as VoiceChatMikeStatusChangedRecv
        if (recv.convoId == conversationId) {
            collector.emit(recv)
        }
    }
}
