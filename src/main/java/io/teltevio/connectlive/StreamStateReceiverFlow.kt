package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnStreamChangedParams

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * 원격 스트림 변화 상태를 Map 형태로 가진 소스 (SharedFlow)
 * 에서 현재 수신자의 정보를 지닌 OnStreamChangedParams 만을 필터링해 내보내는 Flow
 */
private class StreamStateReceiverFlow(
    private val upstream: SharedFlow<Map<String, OnStreamChangedParams>>,
    private val receiverId: String,
) : Flow<OnStreamChangedParams> {
    /**
     * A SharedFlow's collect never returns normally, so this runs until the collecting coroutine
     * is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<OnStreamChangedParams>) {
        upstream.collect(
            StreamStateReceiverCollector(
                downstream = collector,
                receiverId = receiverId
            )
        )
    }
}
