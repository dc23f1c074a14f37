package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.Account

import kotlinx.coroutines.flow.FlowCollector

/**
 * ### 현재 계정의 현재 공간 데이터를 관찰하는 Flow의 데이터를 소비하기 위한 Flow Collector
 */
class ObserveCurrentSpaceCollector(
    private val downstream: FlowCollector<SpaceDto>
) : FlowCollector<Account> {

    /**
     * Every account's space is passed on unfiltered, and this suspends until downstream has
     * handled it.
     */
    override suspend fun emit(value: Account) {
        downstream.emit(value.space)
    }
}
