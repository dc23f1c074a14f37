package com.jalroro.kakaowork.data.source.remote.realtime

import kotlin.coroutines.Continuation

internal class PhxChannelKeeperCallSuspend(
    private val continuation: Continuation<Any?>,
    private val bar: suspend (Array<Any?>) -> Any?,
    private val args: Array<out Any?>,
) {
    suspend fun run() {
        // The last argument is the caller's continuation; it is resumed with the outcome instead.
        val result = kotlin.runCatching {
            bar(args.take(args.size - 1).toTypedArray())
        }
        continuation.resumeWith(result)
    }
}
