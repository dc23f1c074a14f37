/*
 * A coroutine exception handler that passes every uncaught exception to handleCommonErrorToast and
 * ignores the context it failed in.
 */
package com.jalroro.kakaowork.extension.error

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CommonErrorToastExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        handleCommonErrorToast(exception)
    }
}
