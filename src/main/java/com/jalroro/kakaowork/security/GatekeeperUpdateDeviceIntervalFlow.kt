/*
 * Emits Unit at once, then again every ten minutes, looping until its collector is cancelled.
 */
package com.jalroro.kakaowork.security

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit?>.updateDeviceIntervalFlow() {
    while (true) {
        emit(Unit)
        delay(10 * 60 * 1000) // 10min
    }
}
