package io.teltevio.videoroomkit.ui

import io.teltevio.videoroomkit.service.Affair
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Affair]를 버퍼에 병합하고 그 버퍼를 출력한다.
 * 참가자 표시, 대기 알림 갱신, 강제 퇴장은 바로 처리하고 출력하지 않는다.
 */
internal class HandleMapNotNullFlow(
    private val flow: Flow<Affair>,
    private val activity: ConferenceActivity,
    private val buffer: LinkedList<Affair>
) : Flow<LinkedList<Affair>> {
    /**
     * Each collect wraps upstream in a new collector but reuses one buffer, so items left from
     * earlier collections are emitted again.
     */
    override suspend fun collect(collector: FlowCollector<LinkedList<Affair>>) {
        flow.collect(HandleMapNotNullCollector(collector, activity, buffer))
    }
}
