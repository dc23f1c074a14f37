/*
 * Lets a collector of E3V2CertifyResponse receive CertifyRequestResp values by converting each one
 * before passing it on.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.CertifyRequestResp

import kotlinx.coroutines.flow.FlowCollector

class CertifyResponseMapCollector<T : CertifyRequestResp>(
    private val collector: FlowCollector<E3V2CertifyResponse>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only status and encryptedSpaceMasterSecret are passed, by position, so requestId is not
        // carried over.
        collector.emit(
            E3V2CertifyResponse(
                value.status,
                value.encryptedSpaceMasterSecret,
            )
        )
    }
}
