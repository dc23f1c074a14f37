/*
 * Casts each upstream value to VoiceChatUserCountRecv and forwards its count field downstream as a
 * Long.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserCountRecv

import kotlinx.coroutines.flow.FlowCollector

class ObserveVoiceChatUserCountMapCollector<T>(
    private val downstream: FlowCollector<Long>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null or other-typed value makes this cast throw.
        value as VoiceChatUserCountRecv

        val count = value.count

        downstream.emit(count)
    }
}
