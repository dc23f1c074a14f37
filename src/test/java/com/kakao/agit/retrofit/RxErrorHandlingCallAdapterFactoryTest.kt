/*
 * Stands up a one-shot HTTP server on a raw socket that answers with 401 and a JSON error body. It
 * then calls that server through a Retrofit service built with the Jackson converter and
 * RxErrorHandlingCallAdapterFactory. blockingGet must throw a RetrofitException holding the
 * response code, the raw body text and the parsed error code.
 */
package com.kakao.agit.retrofit

import com.kakao.agit.JsonHelper
import com.kakao.agit.model.ErrorResponse
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.http.GET
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** A refused call fails with a RetrofitException carrying the server's ErrorResponse, which Agit's handler reads. */
class RxErrorHandlingCallAdapterFactoryTest {
    interface Service {
        @GET("/api/v3/users/1")
        fun get(): Single<ErrorResponse>
    }

    @Test
    fun anUnauthorizedAnswerBecomesARetrofitExceptionWithItsErrorResponse() {
        val body = """{"error":{"code":"unauthorized"}}"""
        // Port 0 with a backlog of 1 on the loopback address; the thread accepts a single
        // connection.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            thread {
                server.accept().use { socket ->
                    val input = socket.getInputStream().bufferedReader()
                    // Reads and discards request lines up to the blank line that ends the headers,
                    // or to end of stream, before writing the reply.
                    while (!input.readLine().isNullOrEmpty()) Unit
                    // Content-Length uses the string's length, which equals its byte count because
                    // the body is ASCII; Connection close ends the exchange after this one reply.
                    socket.getOutputStream().write(("HTTP/1.1 401 Unauthorized\r\nContent-Type: application/json\r\n" +
                        "Content-Length: ${body.length}\r\nConnection: close\r\n\r\n$body").toByteArray())
                }
            }
            val service = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.localPort}")
                .addConverterFactory(JacksonConverterFactory.create(JsonHelper.mapper))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build().create(Service::class.java)
            try {
                service.get().blockingGet()
                fail("the call succeeded")
            } catch (e: RetrofitException) {
                assertEquals(401, e.response.code)
                assertEquals(body, e.errorBody)
                assertEquals("unauthorized", e.errorResponse.error.code)
            }
        }
    }
}
