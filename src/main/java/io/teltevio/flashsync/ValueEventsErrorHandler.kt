/*
 * Hands a caught throwable to the optional callback; nothing happens when it is null.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.flow.FlowCollector

internal class ValueEventsErrorHandler(
    private val errorCallback: ((Throwable) -> Unit)?
) {
    suspend fun FlowCollector<*>.invoke(e: Throwable) {
        errorCallback?.invoke(e)
    }
}
