/*
 * Turns OkHttp's callback-based asynchronous call into a suspending function. The function resumes
 * with the response, or throws the IOException that OkHttp reports.
 */
package io.teltevio.flashsync

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Callback
import okhttp3.Call
import okhttp3.Response

suspend fun Call.awaitResponse() = suspendCancellableCoroutine<Response> { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            cont.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: Response) {
            // The response is handed over open, so the caller owns it and must close it.
            cont.resume(response)
        }
    })
}
