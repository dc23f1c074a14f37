/*
 * Passes a caught throwable to the optional error callback; when there is no callback, the error
 * is dropped.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeUpdateDataErrorHandler(
    private val errorCallback: ((Throwable) -> Unit)?
) {
    suspend fun FlowCollector<*>.invoke(e: Throwable) {
        errorCallback?.invoke(e)
    }
}
