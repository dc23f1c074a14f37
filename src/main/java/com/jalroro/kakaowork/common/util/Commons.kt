package com.jalroro.kakaowork.common.util

fun requireNotNull(value: Any?) {
    if (value == null) throw IllegalArgumentException("Required value was null.".toString())
}

/**
 * Makes at most times + 1 attempts; for example, times = 2 tries three times, then rethrows the
 * last failure.
 */
suspend fun <T> retry(times: Long, block: suspend () -> T): T {
    var remain = times
    while (true) {
        val result = runCatching {
            block()
        }
        if (result.isFailure && remain > 0) {
            remain--
            continue
        }
        return result.getOrThrow()
    }
}
