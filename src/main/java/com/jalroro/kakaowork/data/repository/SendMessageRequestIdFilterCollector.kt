/*
 * Reduces each emitted map of SendMessage values to at most one message with the given requestId.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * requestId 가 일치하는 첫 번째 SendMessage 를 전달한다.
 */
private class SendMessageRequestIdFilterCollector(
    private val collector: FlowCollector<SendMessage>,
    private val requestId: String,
) : FlowCollector<ConcurrentHashMap<*, SendMessage>> {

    override suspend fun emit(value: ConcurrentHashMap<*, SendMessage>) {
        // The return ends the scan at the first match met in iteration order, which
        // ConcurrentHashMap does not fix. A map with no match emits nothing.
        value.forEach {
            if (it.value.requestId == requestId) {
                collector.emit(it.value)
                return
            }
        }
    }
}
