package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import kotlinx.coroutines.flow.FlowCollector

/**
 * ### 포그라운드 계정의 ID 데이터를 관찰하는 Flow의 데이터를 소비하기 위한 Flow Collector
 */
class ObserveForegroundAccountIdCollector(
    private val downstream: FlowCollector<AccountId?>
) : FlowCollector<Account> {

    /**
     * isEmpty is checked first, so an empty account's accountId is never emitted.
     */
    override suspend fun emit(value: Account) {
        downstream.emit(if (value.isEmpty()) null else value.accountId)
    }
}
