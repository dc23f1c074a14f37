package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * ### 계정 Flow의 데이터를 포그라운드 계정의 ID로 변환하여 전달하는 Flow
 * 계정이 비어 있으면 null 을 전달한다.
 * @param upstream 데이터 변경을 관찰할 원본
 */
class ObserveForegroundAccountIdFlow(
    private val upstream: Flow<Account>
) : Flow<AccountId?> {

    /**
     * Collectors must handle null, which is emitted for an empty account instead of its id.
     */
    override suspend fun collect(collector: FlowCollector<AccountId?>) {
        upstream.collect(ObserveForegroundAccountIdCollector(collector))
    }
}
