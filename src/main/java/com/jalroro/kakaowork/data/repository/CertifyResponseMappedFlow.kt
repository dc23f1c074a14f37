/*
 * Turns RequestIdFilteredFlow output into E3V2CertifyResponse values; every collect call collects
 * the source again, so collections share no state.
 */
package com.jalroro.kakaowork.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CertifyResponseMappedFlow(
    private val source: RequestIdFilteredFlow,
) : Flow<E3V2CertifyResponse> {
    override suspend fun collect(collector: FlowCollector<E3V2CertifyResponse>) {
        source.collect(CertifyResponseMapCollector(collector))
    }
}
