package io.teltevio.videoroomkit.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * 회의 시작 시 사용하는 필터링 플로우입니다.
 *
 * 필터링은 [StartConferenceFilterCollector]가 수행하게 됩니다.
 */
class StartConferenceFilterFlow(
    /**
     * 상류의 플로우입니다.
     */
    private val upstream: StateFlow<Boolean>
) : Flow<Boolean> {

    /**
     * 불필요한 이벤트를 걸러내는 함수입니다.
     *
     * 수집자를 감싸서 수신하는 이벤트를 걸러냅니다.
     *
     * @param collector 필터링된 이벤트 수신을 위한 컬렉터입니다.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A StateFlow never completes, so this runs until the collector is cancelled. Repeated
        // equal values are already conflated upstream.
        upstream.collect(StartConferenceFilterCollector<Boolean>(collector))
    }
}
