package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.user.User

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * ### 계정 Flow의 데이터를 현재 사용자 데이터로 변환하여 전달하는 Flow
 * @param upstream 데이터 변경을 관찰할 원본
 */
class ObserveCurrentUserFlow(
    private val upstream: Flow<Account>
) : Flow<User> {

    /**
     * Every collect starts a new upstream collection, and each upstream account becomes one user,
     * repeats included.
     */
    override suspend fun collect(collector: FlowCollector<User>) {
        upstream.collect(ObserveCurrentUserCollector(collector))
    }
}
