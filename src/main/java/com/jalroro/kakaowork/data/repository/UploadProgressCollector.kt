/*
 * Narrows each emitted progress map to the (index, percent) pair stored for one request id and
 * forwards that pair to the wrapped collector.
 */
package com.jalroro.kakaowork.data.repository

import kotlinx.coroutines.flow.FlowCollector

class UploadProgressCollector constructor(
    private val collector: FlowCollector<Pair<Int, Int>>,
    private val requestId: String
) : FlowCollector<MutableMap<String, Pair<Int, Int>>> {
    override suspend fun emit(value: MutableMap<String, Pair<Int, Int>>) {
        // (-1, -1) when no progress has been recorded for this request
        collector.emit(value.getOrDefault(requestId, Pair(-1, -1)))
    }
}
