/*
 * Forwards only strings with a non-whitespace character, dropping empty and blank values.
 */
package com.jalroro.kakaowork.ui.search.result

import kotlinx.coroutines.flow.FlowCollector

internal class NonBlankCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<String> {
    override suspend fun emit(value: String) =
        if (value.isNotBlank()) downstream.emit(value) else Unit
}
