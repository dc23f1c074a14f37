/*
 * Handles uncaught coroutine exceptions for the picker. Each one goes to handleNeroError, is
 * offered to the error-toast flow, and is logged with Timber.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import com.jalroro.kakaowork.extension.error.handleNeroError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

class PickerExceptionHandler(private val model: PickerViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        handleNeroError(exception)
        // tryEmit never suspends, which suits this non-suspending callback. A value the flow
        // cannot accept at once is dropped.
        model._showErrorToast.tryEmit(exception)
        Timber.e(exception)
    }
}
