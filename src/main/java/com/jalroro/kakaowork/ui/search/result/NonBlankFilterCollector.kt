/*
 * Forwards only strings that have a non-whitespace character; empty or whitespace-only values are
 * dropped.
 */
package com.jalroro.kakaowork.ui.search.result

import kotlinx.coroutines.flow.FlowCollector

class NonBlankFilterCollector(private val downstream: FlowCollector<String>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotBlank()) downstream.emit(value)
    }
}
