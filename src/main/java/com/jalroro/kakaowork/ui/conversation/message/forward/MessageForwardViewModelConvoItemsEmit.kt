/*
 * Passes a query downstream only while no message is being sent. Otherwise the query is silently
 * dropped.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused")
internal suspend fun FlowCollector<String>.emitIfNotBlocked(value: String, sendingMessage: Boolean) {
    if (!sendingMessage) {
        emit(value)
    }
}
