/*
 * Passes each error it receives to Timber, which logs it at error level.
 */
package com.jalroro.kakaowork.initializer

import timber.log.Timber

class TimberErrorHandler(private val forest: Timber.Forest) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        forest.e(e)
    }
}
