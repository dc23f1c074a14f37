/*
 * Narrows a CertifyRequestResp flow to one requestId by wrapping each downstream collector in
 * RequestIdFilterCollector.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.CertifyRequestResp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RequestIdFilteredFlow(
    private val source: Flow<CertifyRequestResp>,
    private val requestId: Long,
) : Flow<CertifyRequestResp> {
    override suspend fun collect(collector: FlowCollector<CertifyRequestResp>) {
        // Completion and errors come straight from source, because the filter never ends
        // collection on its own.
        source.collect(RequestIdFilterCollector(collector, requestId))
    }
}
