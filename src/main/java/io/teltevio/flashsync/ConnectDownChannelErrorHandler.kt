/*
 * Closes the held HTTP response in a coroutine launched from the connection on the IO dispatcher
 * whenever it is invoked with an error.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response

internal class ConnectDownChannelErrorHandler(
    private val connection: Connection,
    private val response: Response
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        connection.launch(Dispatchers.IO) {
            // Any exception thrown while closing is caught and dropped.
            runCatching { response.close() }
        }
    }
}
