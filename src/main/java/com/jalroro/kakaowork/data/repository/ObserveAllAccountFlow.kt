package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.Account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * ### 원본 Flow의 데이터를 모든 계정 목록으로 변환하여 전달하는 Flow
 * @param upstream 데이터 변경을 관찰할 원본
 */
class ObserveAllAccountFlow(
    private val upstream: Flow<*>
) : Flow<List<Account>> {

    /**
     * Each collection wraps the downstream in a new collector, so no collector state is shared
     * between collectors.
     */
    override suspend fun collect(collector: FlowCollector<List<Account>>) {
        upstream.collect(ObserveAllAccountCollector(collector))
    }
}
