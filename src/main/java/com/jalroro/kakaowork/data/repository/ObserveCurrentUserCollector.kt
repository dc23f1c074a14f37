package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.user.User

import kotlinx.coroutines.flow.FlowCollector

/**
 * ### 현재 계정의 현재 사용자 데이터를 관찰하는 Flow의 데이터를 소비하기 위한 Flow Collector
 */
class ObserveCurrentUserCollector(
    private val downstream: FlowCollector<User>
) : FlowCollector<Account> {

    /**
     * Every account's user is passed on unfiltered, and this suspends until downstream has handled
     * it.
     */
    override suspend fun emit(value: Account) {
        downstream.emit(value.user)
    }
}
