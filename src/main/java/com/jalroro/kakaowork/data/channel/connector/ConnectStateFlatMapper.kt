/*
 * Turns each connect request into a flow of connect states, for use by a flat-mapping step. True
 * passes straight through as a one-value flow. False becomes a flow that emits only after
 * VoiceChatIdleWaiter finishes.
 */
package com.jalroro.kakaowork.data.channel.connector

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class ConnectStateFlatMapper(private val connector: RTConnector) : suspend (FlowCollector<Boolean>, Boolean) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, shouldConnect: Boolean) {
        // A disconnect is held back while a voice chat is running.
        val connectFlow: Flow<Boolean> = if (shouldConnect) {
            flowOf(shouldConnect)
        } else {
            flow(VoiceChatIdleWaiter(connector))
        }
        // emitAll returns only when the inner flow completes, so a false request keeps this
        // collector busy for at least one idle-check delay.
        collector.emitAll(connectFlow)
    }
}
