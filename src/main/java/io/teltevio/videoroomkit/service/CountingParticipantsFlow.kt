package io.teltevio.videoroomkit.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * 업스트림 [List] StateFlow의 방출을 현재 참여자 수(Int)로 매핑하는 cold [Flow].
 *
 * 구독 시점의 참여자 목록을 즉시 방출하고, 이후 목록이 바뀔 때마다 그 크기를 방출한다.
 *
 */
internal class CountingParticipantsFlow(
    private val upstream: StateFlow<List<*>>,
) : Flow<Int> {
    /**
     * A StateFlow never completes, so this returns only on cancellation, and list changes that
     * keep the same size emit repeated counts.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(CountingParticipantsCollector(collector))
    }
}
