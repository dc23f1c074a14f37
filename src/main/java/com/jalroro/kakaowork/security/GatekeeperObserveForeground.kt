/*
 * Supplies the foreground state as a Flow<Boolean>, returning BackgroundDetector's shared
 * onForeground flow on each invoke.
 */
package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.BackgroundDetector
import kotlinx.coroutines.flow.Flow

class GatekeeperObserveForeground(private val detector: BackgroundDetector) : () -> Flow<Boolean> {
    override fun invoke(): Flow<Boolean> = BackgroundDetector.onForeground
}
