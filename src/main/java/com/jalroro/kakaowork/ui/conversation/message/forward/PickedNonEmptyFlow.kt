/*
 * Boolean flow over a list flow; collecting it emits true for each non-empty list and false for
 * each empty one.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PickedNonEmptyFlow(
    private val source: Flow<List<*>>
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(
        PickedNonEmptyCollector(collector)
    )
}
