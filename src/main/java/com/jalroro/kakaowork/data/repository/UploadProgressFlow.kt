/*
 * Turns the shared progress-map flow into a flow of one request's (index, percent) pairs by
 * collecting it through an UploadProgressCollector for that request id.
 */
package com.jalroro.kakaowork.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class UploadProgressFlow(
    private val flow: MutableSharedFlow<MutableMap<String, Pair<Int, Int>>>,
    private val requestId: String
) : Flow<Pair<Int, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, Int>>) {
        flow.collect(UploadProgressCollector(collector, requestId))
    }
}
