/*
 * Flow step shaped as a lambda that re-emits the given string on the receiver collector only when
 * the restriction flag is false.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import kotlinx.coroutines.flow.FlowCollector

class ConvoItemEmitter: suspend FlowCollector<String>.(String, Boolean) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<String>,
        value: String,
        hasRestriction: Boolean,
    ) {
        if (!hasRestriction) collector.emit(value)
    }
}
