package io.teltevio.videoroomkit.service

import kotlinx.coroutines.flow.FlowCollector

/**
 * false 값만 통과시키는 단순 조건 필터링 컬렉터입니다.
 */
class StartConferenceFilterCollector<in T>(
    /**
     * 하류의 컬렉터입니다.
     */
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean>
{
    /**
     * 불필요한 이벤트를 걸러내어 하류의 컬렉터에 전달합니다.
     *
     * 값이 true일 경우 아무 작업도 하지 않습니다.
     */
    override suspend fun emit(value: Boolean) {
        // 특정 이벤트 걸러내기
        if (value) {
            // 아무것도 안함
        } else {
            // Only false reaches downstream, so a true value is dropped without any signal.
            downstream.emit(value)
        }
    }

}
