/*
 * Turns a flow of stored send-message entities into a flow of SendMessage values. Each collection
 * collects the upstream once, and SendMessageMapCollector converts every entity as it arrives,
 * keeping upstream order.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.SendMessageEntity
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SendMessageMapFlow(
    private val upstream: Flow<SendMessageEntity>
) : Flow<SendMessage> {

    override suspend fun collect(collector: FlowCollector<SendMessage>) {
        upstream.collect(SendMessageMapCollector(collector))
    }
}
