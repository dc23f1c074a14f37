/*
 * Logs each received throwable at error level through Timber, so it can be passed directly as an
 * error callback.
 */
package com.jalroro.kakaowork.service

import timber.log.Timber

object ErrorLogAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
