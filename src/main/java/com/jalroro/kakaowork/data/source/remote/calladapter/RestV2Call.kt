/*
 * Retrofit call wrapper that unwraps a RestResp envelope into its data payload. It delegates the
 * real network work to the wrapped call and turns every outcome into one of three things for the
 * caller's callback: a NeroError built from an HTTP error body, a RestV2Exception when the
 * envelope code is not "ok", or a success whose body is the envelope's data. Cancel, request and
 * timeout queries go straight to the wrapped call.
 */
package com.jalroro.kakaowork.data.source.remote.calladapter

import com.jalroro.kakaowork.data.source.remote.model.ErrorResp
import com.jalroro.kakaowork.data.source.remote.model.RestResp
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.error.RestV2Exception
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.Protocol
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The wrapped call and the Retrofit instance; the Retrofit instance is kept only to look up a
 * converter for error bodies.
 */
class RestV2Call<T : Any>(
    val call: Call<RestResp<T>>,
    val retrofit: Retrofit
) : Call<T> {
    /**
     * Clones the inner call so the copy can be enqueued on its own, since a Retrofit call runs
     * only once.
     */
    override fun clone(): Call<T> {
        return RestV2Call(call.clone(), retrofit)
    }

    /**
     * Only asynchronous use through enqueue is supported; synchronous execution always throws.
     */
    override fun execute(): Response<T> {
        throw UnsupportedOperationException()
    }

    override fun enqueue(callback: Callback<T>) {
        call.enqueue(object : Callback<RestResp<T>> {
            override fun onResponse(call: Call<RestResp<T>>, response: Response<RestResp<T>>) {
                // Any exception while converting the error body, or a missing error field, leaves
                // httpError null, so a non-2xx response then falls to the body branch.
                val httpError = runCatching {
                    response.errorBody()
                        ?.let { error ->
                            response.raw() to error
                        }
                        ?.let { (rawResp, errBody) ->
                            retrofit.responseBodyConverter<ErrorResp>(ErrorResp::class.java, arrayOf())
                                .convert(errBody)
                                ?.error
                                ?.let {
                                    NeroError(
                                        from = rawResp.request.url.toString(),
                                        statusCode = rawResp.code.toString(),
                                        code = it.code,
                                        errorMessage = it.message.orEmpty(),
                                        description = it.description,
                                    )
                                }
                        }
                }.getOrNull()

                // A parsed HTTP error wins over the body; the original request URL and status code
                // are copied into the NeroError.
                if (httpError != null) {
                    callback.onFailure(this@RestV2Call, httpError)
                } else {
                    // For a non-2xx response whose error body could not be turned into a
                    // NeroError, Retrofit's body() is null, so this reports "body parsing fail".
                    val body = response.body() ?: kotlin.run {
                        callback.onFailure(this@RestV2Call, IOException("body parsing fail"))
                        return
                    }

                    // The comparison is case sensitive: only the exact code "ok" counts as
                    // success; anything else, including null, fails with the envelope's code and
                    // message.
                    if ("ok" == body.code) {
                        val bodyData = body.data
                        // Wraps the unwrapped data in a synthetic 200 response
                        val okHttpResponse = okhttp3.Response.Builder()
                            .code(HttpURLConnection.HTTP_OK)
                            .message("OK")
                            .protocol(Protocol.HTTP_1_1)
                            .request(Request.Builder().url("http://localhost/").build())
                            .build()
                        // The caller sees a plain 200 with the data as body, not the status of the
                        // real response.
                        val retrofitResponse = Response.success(bodyData, okHttpResponse)
                        callback.onResponse(this@RestV2Call, retrofitResponse)
                    } else {
                        callback.onFailure(this@RestV2Call, RestV2Exception(body.code, body.errorMessage))
                    }
                }
            }

            // Transport failures from the inner call pass through unchanged, reported against this
            // wrapper rather than the inner call.
            override fun onFailure(call: Call<RestResp<T>>, t: Throwable) {
                callback.onFailure(this@RestV2Call, t)
            }
        })
    }

    /**
     * State queries reflect the inner call, so executing or cancelling through either object is
     * seen by both.
     */
    override fun isExecuted(): Boolean {
        return call.isExecuted
    }

    override fun cancel() {
        call.cancel()
    }

    override fun isCanceled(): Boolean {
        return call.isCanceled
    }

    override fun request(): Request {
        return call.request()
    }

    override fun timeout(): Timeout {
        return call.timeout()
    }
}
