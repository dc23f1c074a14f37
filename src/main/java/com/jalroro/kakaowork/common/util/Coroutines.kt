/*
 * A coroutine exception handler that only logs each uncaught exception at warning level through
 * Timber, instead of leaving it to the default uncaught-exception handling.
 */
package com.jalroro.kakaowork.common.util

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

val ignoreExceptionHandler: CoroutineExceptionHandler = object :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        Timber.w(exception)
    }
}
