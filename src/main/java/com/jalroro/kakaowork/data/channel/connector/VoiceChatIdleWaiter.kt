/*
 * Polls the voice chat repository at a fixed interval and completes only after it reports that no
 * voice chat is running.
 */
package com.jalroro.kakaowork.data.channel.connector

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Waits until no voice chat is running, then emits false.
class VoiceChatIdleWaiter(private val connector: RTConnector) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        // The first check comes after one delay, so false is emitted no sooner than 7000 ms, and
        // each check that finds a running voice chat adds another 7000 ms.
        delay(IDLE_CHECK_DELAY_MS)
        while (connector.lazyVoiceChatRepository.get().isVoiceChatRunning()) {
            delay(IDLE_CHECK_DELAY_MS)
        }
        collector.emit(false)
    }

    companion object {
        private const val IDLE_CHECK_DELAY_MS = 7000L
    }
}
