/*
 * Ignores the given scope and returns BackgroundDetector.onForeground as an untyped value.
 */
package com.jalroro.kakaowork.data.channel.connector

import com.jalroro.kakaowork.data.BackgroundDetector

import kotlinx.coroutines.CoroutineScope

class ForegroundStateProvider : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return BackgroundDetector.onForeground
    }
}
