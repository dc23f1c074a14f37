package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.SendMessageEntity
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts each stored send-message row into a SendMessage and forwards it downstream, one for
 * one.
 */
internal class SendMessageMapCollector(
    private val collector: FlowCollector<SendMessage>
) : FlowCollector<SendMessageEntity> {

    override suspend fun emit(value: SendMessageEntity) {
        // The upload request reuses the message's requestId so both refer to the same send.
        collector.emit(value.toSendMessage())
    }
}
