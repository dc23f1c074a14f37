/*
 * Wraps a list flow so that collecting it yields one boolean per list, true when the list is
 * non-empty.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConvoPickedNonEmptyFlow(
    private val source: Flow<List<*>>
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(
        ConvoPickedNonEmptyCollector(collector)
    )
}
