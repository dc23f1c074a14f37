/*
 * Connection statuses; the retry variants carry how many seconds to wait, with ConnectionFailed
 * fixed at 30 and the other retry statuses given their value by the caller.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

sealed interface SocketStatus {
    object Ready : SocketStatus

    sealed class RetryStatus(open val retryAfterSeconds: Long) : SocketStatus

    data class TooManyRequest(override val retryAfterSeconds: Long) : RetryStatus(retryAfterSeconds)

    data class ServiceUnavailable(override val retryAfterSeconds: Long) : RetryStatus(retryAfterSeconds)

    object ConnectionFailed : RetryStatus(30)

    object DuplicatedConnectionDetected : SocketStatus
}
