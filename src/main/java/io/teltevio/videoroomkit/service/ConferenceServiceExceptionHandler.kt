/*
 * Coroutine exception handler for the conference service that logs each uncaught exception as a
 * warning under the ConferenceService tag, registered under a caller-supplied context key.
 */
package io.teltevio.videoroomkit.service

import android.util.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 서비스의 예외 핸들러입니다.
 */
class ConferenceServiceExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    /**
     * 예외는 조용히 Logging합니다.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.w("ConferenceService", exception)
    }


}
