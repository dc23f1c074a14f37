/*
 * Sends every uncaught coroutine exception on a connection first to the connection's log call and
 * then to its errorHandler.
 */
package io.teltevio.flashsync

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Keyed as CoroutineExceptionHandler, so adding it to a coroutine context makes it that context's
 * handler.
 */
class ConnectionExceptionHandler(
    private val connection: Connection,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        connection.log(
            connection.logger,
            "CoroutineExceptionHandler",
            exception
        )
        connection.errorHandler(exception)
    }
}
