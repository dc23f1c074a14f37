/*
 * Suspends the caller for DELAY_TIME before returning.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import kotlinx.coroutines.delay

class RTSocketConnectDelay {
    suspend operator fun invoke(value: Boolean) {
        delay(DELAY_TIME)
    }

    companion object {
        /**
         * Milliseconds, the unit kotlinx delay expects.
         */
        const val DELAY_TIME : Long = 2000
    }
}
