/*
 * Casts each upstream value to VoiceChatUserCountRecv and forwards its count as a Long, the same
 * mapping ObserveVoiceChatUserCountMapCollector performs.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserCountRecv

import kotlinx.coroutines.flow.FlowCollector

class ObserveVoiceChatroomMembersInLobbyMapCollector<T>(
    private val downstream: FlowCollector<Long>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as VoiceChatUserCountRecv

        val count = value.count

        downstream.emit(count)
    }
}
