/*
 * Passes each left event on to the wrapped collector only when its convoId equals the given
 * conversation id; other events are dropped.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatLeftRecv
import kotlinx.coroutines.flow.FlowCollector

class LeftFilterCollector<T>(private val c: FlowCollector<T>, private val conversationId: Long) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a VoiceChatLeftRecv fails this cast.
        if ((value as VoiceChatLeftRecv).convoId == conversationId) {
            c.emit(value)
        }
    }
}
