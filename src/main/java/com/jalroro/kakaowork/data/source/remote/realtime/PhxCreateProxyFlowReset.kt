package com.jalroro.kakaowork.data.source.remote.realtime

import com.jalroro.kakaowork.data.source.remote.model.RTPayload
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 프록시 스트림에서 에러가 났을 때 [flow]의 재생 캐시를 비우는 동작.
 */
internal class PhxCreateProxyFlowReset(
    private val flow: MutableSharedFlow<RTPayload>,
) {
    /** 에러가 났을 때 재생 캐시를 비운다. */
    suspend operator fun invoke(collector: FlowCollector<RTPayload>, exception: Throwable) {
        // Collector and exception go unused; afterwards, new subscribers get no payload replayed
        // from before the error.
        flow.resetReplayCache()
    }
}
