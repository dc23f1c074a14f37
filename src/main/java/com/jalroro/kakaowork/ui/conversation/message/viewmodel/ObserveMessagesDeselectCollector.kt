/*
 * Forwards each value to the wrapped collector only while the view model's selection mode flag is
 * true, and drops values emitted outside selection mode.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ObserveMessagesDeselectCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val model: MessageListViewModel,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (model._isSelectionMode.value as Boolean) {
            collector.emit(value)
        }
    }
}
