package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnOfferParams
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * Suspends until every per-receiver collector launched here completes; an exception in one cancels
 * the others.
 */
internal suspend fun ReceiverPool.syncStreamStates(list: List<OnOfferParams.Receiver>) = coroutineScope {
    // One collector per receiver; a newer assignment cancels the mapping still running for the
    // previous one.
    list.forEach { receiver ->
        val id = receiver.receiverId

        // 1) 해당 Receiver 의 assignment 만 뽑아낸다
        assignments.map { it[id] }
            // 2) 최신 값만 매핑한다
            .mapLatest { it?.let { params -> StreamStateFlowFactory(this@syncStreamStates)(params) } ?: emptyFlow() }
            // 3) 매핑 결과 중 최신 흐름만 내보낸다
            .transformLatest { emitAll(it) }
            // 4) 연속된 중복 값을 걸러낸다
            .distinctUntilChanged()
            // 5) 변경된 값을 receiver id 와 함께 처리한다
            .onEach { ConfigureReceiverSender(this@syncStreamStates, id)(it) }
            // 6) 현재 코루틴 스코프에서 실행
            .launchIn(this)
    }
}
