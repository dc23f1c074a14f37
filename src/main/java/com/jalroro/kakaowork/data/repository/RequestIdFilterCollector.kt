/*
 * Passes a value on only when its requestId equals the one given at construction; other values are
 * dropped, and nothing signals that they arrived.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.CertifyRequestResp

import kotlinx.coroutines.flow.FlowCollector

class RequestIdFilterCollector<T : CertifyRequestResp>(
    private val collector: FlowCollector<CertifyRequestResp>,
    private val requestId: Long,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value.requestId == requestId) {
            collector.emit(value)
        }
    }
}
