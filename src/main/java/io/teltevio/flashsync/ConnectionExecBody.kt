/*
 * Reads a multipart HTTP response to an event request and returns the ApplyEvent data it carries.
 * Only the first part is used, and it must be JSON. The part is read as text, parsed with GSON
 * into a ResponseBody, and logged next to the request body before its instruction data is
 * returned.
 */
package io.teltevio.flashsync

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runInterruptible
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.Response

internal suspend fun Connection.execBody(response: Response, event: Event<EventData>, requestBody: String): ApplyEvent {
    return requireNotNull(response.body).use { body ->
        val multipart = runInterruptible { MultipartReader(body) }
        // first() throws NoSuchElementException when the body yields no part at all.
        val part = generateSequence { multipart.nextPart() }.first()
        val mediaType = part.headers["Content-Type"]?.toMediaType()
        if (mediaType?.subtype != "json") {
            throw IllegalArgumentException("Unexpected part type : $mediaType")
        }

        // If the coroutine is cancelled during the read, the handler closes the response, and with
        // it the stream that is being read.
        val responseBody = readBodyString(part) { response.close() }

        val responseType = object : TypeToken<ResponseBody<ApplyEvent>>() {}.type
        val responseData = GSON.fromJson<ResponseBody<ApplyEvent>>(responseBody, responseType)
        logger.log(event.header.type.split(*charArrayOf()).last() + " : " + requestBody)
        logger.log(responseData.instruction!!.header.type.split(*charArrayOf()).last() + " : " + responseBody)

        // Throws if the response has no instruction or the body has no data.
        responseData.instruction!!.body.data!!
    }
}
