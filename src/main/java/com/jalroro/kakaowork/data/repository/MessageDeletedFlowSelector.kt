/*
 * Selects the message-deleted stream from a realtime conversation service when invoked with that
 * service.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.realtime.service.RTConversationService

import kotlinx.coroutines.flow.Flow

class MessageDeletedFlowSelector() : (RTConversationService) -> Flow<*> {

   override fun invoke(service: RTConversationService): Flow<*> = service.observeMessageDeleted()
}
