package io.teltevio.flashsync

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runInterruptible
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.Request
import java.io.IOException

fun Connection.connectDownChannel() = flow<Connection.DownChannelEvent> {
    // Remaining connection attempts; reset to the full count whenever a connection is made
    var retryCount = 50
    while (retryCount > 0) {
        val request = Request.Builder().url(downChannelUrl).build()
        client.newCall(request).awaitResponse().use { response ->
            retryCount = 50
            // This is emitted for every response, including non-multipart failure responses.
            emit(Connection.DownChannelEvent.OnConnected)
            try {
                val body = response.body
                val type = response.headers["Content-Type"]?.toMediaType()
                if (type?.type == "multipart") {
                    requireNotNull(body).use { responseBody ->
                        val reader = runInterruptible { MultipartReader(responseBody) }
                        // The sequence ends when nextPart() returns null at the closing boundary,
                        // so parts are emitted one by one as they arrive.
                        generateSequence { reader.nextPart() }.forEach {
                            val partType = it.headers["Content-Type"]?.toMediaType()
                            if (partType?.subtype == "json") {
                                val data =
                                    GSON.fromJson<InstructionData>(
                                        readBodyString(it) { logger.log(response.toString()) },
                                        object : TypeToken<InstructionData>() {}.type)
                                emit(Connection.DownChannelEvent.OnMessage(data))
                            } else {
                                // This exception is caught below and ends only the current
                                // response; the loop then opens a new request.
                                throw FlashSyncException("Unexpected part type : $partType")
                            }

                        }
                    }
                } else {
                    val data = body?.charStream()
                        ?.let {
                            GSON.fromJson<Failure>(it, object : TypeToken<Failure>() {}.type)
                        } ?: throw IllegalArgumentException("Unexpected response : $response")
                    val failure = FailureException(response.code, data, request)
                    log(logger, "response invalid", failure)
                    logger.log(response.toString())
                    logger.log(body?.string().toString())
                }
            } catch (e: IOException) {
                log(logger, "DOWNCHANNEL", e)
            } catch (e: FlashSyncException) {
                log(logger, "DOWNCHANNEL", e)
            }
        }
        retryCount--
    }
    emit(Connection.DownChannelEvent.OnDisconnected)

}
