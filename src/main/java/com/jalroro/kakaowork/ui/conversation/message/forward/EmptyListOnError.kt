/*
 * Error handler for a list flow that emits an empty list, whatever exception was thrown.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import kotlinx.coroutines.flow.FlowCollector

class EmptyListOnError: suspend FlowCollector<List<Any?>>.(Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<List<Any?>>,
        e: Throwable,
    ) = collector.emit(listOf())
}
