/*
 * Wraps a flow of progress pairs so each collection runs through ProgressFilterCollector, and only
 * pairs with a positive second value reach the collector.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProgressFilterFlow(private val upstream: Flow<Pair<Int, Int>>): Flow<Pair<Int, Int>> {

    override suspend fun collect(downstream: FlowCollector<Pair<Int, Int>>) {
        return upstream.collect(ProgressFilterCollector(downstream))
    }
}
