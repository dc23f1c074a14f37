/*
 * Provides a null check that the compiler understands, and a suspending helper that reruns a block
 * after failures.
 */
package com.jalroro.kakaowork.common.util

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@OptIn(ExperimentalContracts::class)
fun <T : Any> T?.requireNotNull(): T {
    // After this returns, callers can use the receiver as non-null without a cast.
    contract { returns() implies (this@requireNotNull != null) }
    if (this == null) throw IllegalArgumentException("Required value was null.".toString())
    return this
}

suspend fun <T> retry(times: Long, block: suspend () -> T): T {
    var remain = times
    while (true) {
        val result = runCatching {
            block()
        }
        // With times = 2, the block runs up to three times, and getOrThrow rethrows the third
        // failure.
        if (result.isFailure && remain > 0) {
            remain--
            continue
        }
        return result.getOrThrow()
    }
}
