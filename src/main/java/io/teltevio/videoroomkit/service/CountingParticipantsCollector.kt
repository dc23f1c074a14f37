package io.teltevio.videoroomkit.service

import kotlinx.coroutines.flow.FlowCollector

/**
 * [CountingParticipantsFlow] 가 업스트림의 [List] 방출을 크기(Int)로 변환해 [downstream]으로 보내는 수집기.
 */
internal class CountingParticipantsCollector<T>(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<T> {
    /**
     * Unchecked cast: a value that is not a List throws ClassCastException.
     */
    override suspend fun emit(value: T) {
        downstream.emit((value as List<*>).size)
    }
}
