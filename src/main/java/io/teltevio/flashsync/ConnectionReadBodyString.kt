/*
 * Suspends until one multipart part's body has been read as UTF-8 text on the IO dispatcher, then
 * resumes with that string. An IOException cancels the continuation. The caller's handler runs if
 * the coroutine is cancelled first.
 */
package io.teltevio.flashsync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MultipartReader
import java.io.IOException
import kotlin.coroutines.resume

internal suspend fun Connection.readBodyString(
        part: MultipartReader.Part,
        onCancellation: (Throwable?) -> Unit,
): String = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation(onCancellation)
    CoroutineScope(Dispatchers.IO).launch {
        try {
            cont.resume(part.body.readString(Charsets.UTF_8))
        } catch (e: IOException) {
            cont.cancel(e)
        } catch (e: IllegalStateException) {
            logger.log(e.message.toString())
        }
    }
}
