/*
 * Passes each joined event on to the wrapped collector only when its convoId equals the given
 * conversation id; other events are dropped.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatJoinedRecv
import kotlinx.coroutines.flow.FlowCollector

class JoinedFilterCollector<T>(private val c: FlowCollector<T>, private val conversationId: Long) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a VoiceChatJoinedRecv fails this cast.
        if ((value as VoiceChatJoinedRecv).convoId == conversationId) {
            c.emit(value)
        }
    }
}
