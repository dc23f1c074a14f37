/*
 * Logs any uncaught coroutine exception it receives and does nothing else, so the failure is not
 * rethrown from here. It registers under the key given to its constructor.
 */
package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.helper.log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class OnServiceConnectedExceptionHandler(
    key: CoroutineContext.Key<*>,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        log("CoroutineExceptionHandler e=" + exception)
    }
}
