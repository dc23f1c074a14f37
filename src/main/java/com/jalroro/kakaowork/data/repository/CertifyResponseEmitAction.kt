package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3V2CertifyStatus

import kotlinx.coroutines.flow.FlowCollector

// Emits each response and keeps collecting only while the request is still in CREATED state.
class CertifyResponseEmitAction :
    suspend (FlowCollector<E3V2CertifyResponse>, E3V2CertifyResponse) -> Boolean {
    override suspend fun invoke(
        collector: FlowCollector<E3V2CertifyResponse>,
        res: E3V2CertifyResponse,
    ): Boolean {
        // The emit comes before the status check, so the first non-CREATED response is still
        // delivered before stopping.
        collector.emit(res)
        return res.certifyStatus == E3V2CertifyStatus.CREATED
    }
}
