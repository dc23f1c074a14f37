/*
 * Streams an InputStream as an OkHttp request body, copying it to the sink in 4 KiB chunks and
 * flushing after each one. The length and fallback content type come from the UriInfo. The
 * callback receives whole-percent progress as bytes go out. Copying stops once the given coroutine
 * context is no longer active, and both the stream and its source are closed when writing ends.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo

import java.io.InputStream

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.isActive

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.source

class InputStreamRequestBody(
    private val inputStream: InputStream,
    private val onProgressUpdate: (progress: Int) -> Unit,
    private val uriInfo: UriInfo,
    private val contentType: MediaType? = null,
    private val coroutineContext: CoroutineContext
) : RequestBody() {

    override fun contentLength(): Long = uriInfo.size

    override fun contentType(): MediaType? {
        // An explicit content type wins; otherwise the UriInfo MIME type is parsed, which yields
        // null when it is not a valid media type.
        return contentType ?: (uriInfo.mimeType.toMediaTypeOrNull())
    }

    override fun writeTo(sink: BufferedSink) {
        var read: Long
        var totalRead: Long = 0
        var lastProgress = 0
        val buffer = Buffer()
        inputStream.use {
            inputStream.source().use { source ->
                // Stops early once the uploading coroutine is cancelled
                while (source.read(buffer, READ_BUFFER_SIZE).also { read = it } != -1L &&
                    coroutineContext.isActive
                ) {
                    sink.write(buffer, read)
                    sink.flush()
                    totalRead += read
                    // Integer percent of uriInfo.size written so far; with size 10000, a first
                    // 4096-byte chunk gives 409600 / 10000 = 40.
                    val progressValue = ((totalRead * 100 / uriInfo.size).toInt())
                    // Calls back only when the whole percent changes, and since lastProgress
                    // starts at 0, a 0 value is never reported.
                    if (progressValue != lastProgress) {
                        lastProgress = progressValue
                        onProgressUpdate(progressValue)
                    }
                }
            }
        }
    }

    companion object {
        private const val READ_BUFFER_SIZE = 4 * 1024L
    }
}
