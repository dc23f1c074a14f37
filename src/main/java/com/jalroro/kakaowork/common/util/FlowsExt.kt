/*
 * Two Flow operators: one limits the emission rate while keeping the newest value, and the other
 * pairs each value with the one before it.
 */
package com.jalroro.kakaowork.common.util

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform

fun <T> Flow<T>.throttleLatest(timeoutMillis: Long) = this
    .buffer(Channel.CONFLATED)
    .transform { value ->
        emit(value)
        delay(timeoutMillis)
    }

fun <T> Flow<T>.pairwise(): Flow<Pair<T, T>> = flow {
    var prev: T? = null
    // The separate flag lets null be a real previous value. 1, 2, 3 yields (1,2) and (2,3).
    var hasPrev = false

    emitAll(this@pairwise.transform {
        if (hasPrev) {
            @Suppress("UNCHECKED_CAST")
            emit(Pair(prev as T, it))
        }

        prev = it
        hasPrev = true
    })
}
