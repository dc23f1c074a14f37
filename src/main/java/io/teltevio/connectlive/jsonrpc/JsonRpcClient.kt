/*
 * Transport contract: a flow of incoming requests, notify, and send returning a Response within a
 * timeout.
 */
package io.teltevio.connectlive.jsonrpc

import kotlinx.coroutines.flow.Flow

interface JsonRpcClient {
    val notifications: Flow<Request>

    fun notify(notification: Request): Boolean

    suspend fun send(request: Request, timeout: Long): Response
}
