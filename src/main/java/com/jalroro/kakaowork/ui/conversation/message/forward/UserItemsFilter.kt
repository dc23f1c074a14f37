package com.jalroro.kakaowork.ui.conversation.message.forward

import kotlinx.coroutines.flow.FlowCollector

class UserItemsFilter() {
    // Passes the keyword on only while the flag is set.
    suspend operator fun invoke(
        collector: FlowCollector<String>,
        keyword: String,
        filterGroup: Boolean
    ) {
        // When the flag is clear nothing is emitted, so no search is started downstream.
        if (filterGroup) {
            collector.emit(keyword)
        }
    }
}
