/*
 * Exposes a shared flow of request-id-keyed message maps as a flow of single messages by
 * collecting it through a MessageCollector built from the downstream collector and requestId.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class MessageFlow(
    private val flow: MutableSharedFlow<Map<String, SendMessage>>,
    private val requestId: String
) : Flow<SendMessage> {
    override suspend fun collect(collector: FlowCollector<SendMessage>) {
        flow.collect(MessageCollector(collector, requestId))
    }
}
