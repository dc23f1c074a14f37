/*
 * Re-emits the query to the collector only when reset is true; otherwise emits nothing.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import kotlinx.coroutines.flow.FlowCollector

class ResetQueryEmitter() {
    suspend operator fun invoke(collector: FlowCollector<String>, query: String, reset: Boolean) {
        if (reset) {
            collector.emit(query)
        }
    }
}
