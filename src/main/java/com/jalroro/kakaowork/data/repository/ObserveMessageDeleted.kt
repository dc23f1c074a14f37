/*
 * A function object that, given a realtime conversation service, returns that service's
 * message-deletion flow, so it can be passed wherever such a mapping is expected.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.MessageDeleteRecv
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTConversationService

import kotlinx.coroutines.flow.Flow

internal class ObserveMessageDeleted : (RTConversationService) -> Flow<MessageDeleteRecv> {
    override fun invoke(it: RTConversationService): Flow<MessageDeleteRecv> {
        return it.observeMessageDeleted()
    }
}
