/*
 * Puts a one-method Retrofit service over an OkHttp client whose interceptor returns a fixed
 * status and JSON body. Each test can then check how a call adapter factory turns that reply into
 * a value or a thrown error. Two factories are compared: `NeroCallAdapterFactory` returns plain
 * bodies, and `NeroV2CallAdapterFactory` unwraps a `code`/`data` envelope. Both parse with the
 * app's shared Jackson mapper, and `failureOf` collects whatever a call throws so the test can
 * inspect its type and fields.
 */
package com.jalroro.kakaowork.data.source.remote.calladapter

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.error.RestV2Exception
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.http.GET

/** How service results and server errors reach the repositories: plain bodies, the RestResp envelope, error bodies. */
class CallAdapterFactoryTest {
    /**
     * The default value lets the JSON reader build an item from an object that lacks "name".
     */
    data class Item(val name: String = "")

    interface ItemService {
        @GET("item")
        suspend fun item(): Item
    }

    // Answers every request with the given status and body, without a network.
    private fun service(factory: CallAdapter.Factory, code: Int, body: String): ItemService {
        // The interceptor never calls `chain.proceed`, so every request is answered locally and
        // nothing touches the network.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        return Retrofit.Builder().baseUrl("http://localhost/").client(client)
            .addConverterFactory(JacksonConverterFactory.create(NeroObjectMapper.objectMapper))
            .addCallAdapterFactory(factory).build().create(ItemService::class.java)
    }

    /**
     * The `throw` after `fail` gives the `try` branch type `Nothing`, so both branches yield a
     * `Throwable` for the caller to cast.
     */
    private fun failureOf(service: ItemService): Throwable = runBlocking {
        try {
            service.item()
            fail("expected a failure")
            throw AssertionError()
        } catch (e: Throwable) {
            e
        }
    }

    @Test
    fun plainServiceReturnsBodyAndTurnsErrorBodyIntoNeroError() = runBlocking {
        // A 200 reply's body is parsed straight into the return type.
        assertEquals(Item("a"), service(NeroCallAdapterFactory, 200, """{"name":"a"}""").item())

        // An error body with an "error" object becomes a `NeroError`. It carries the code, the
        // HTTP status as the string "403", the message and the request URL.
        val error = failureOf(service(NeroCallAdapterFactory, 403, """{"error":{"code":"revoked","message":"gone"}}"""))
        error as NeroError
        assertEquals("revoked", error.code)
        assertEquals("403", error.statusCode)
        assertEquals("gone", error.errorMessage)
        assertEquals("http://localhost/item", error.from)
    }

    @Test
    fun plainServiceErrorWithoutErrorObjectStaysHttpException() {
        // Without an "error" object there is nothing to map, so Retrofit's `HttpException` is
        // thrown with its status code.
        val error = failureOf(service(NeroCallAdapterFactory, 500, """{"other":1}"""))
        assertEquals(500, (error as HttpException).code())
    }

    @Test
    fun v2ServiceUnwrapsOkEnvelopeAndFailsOtherCodes() = runBlocking {
        // A "code" of "ok" makes the adapter return the contents of "data".
        assertEquals(Item("b"), service(NeroV2CallAdapterFactory, 200, """{"code":"ok","data":{"name":"b"}}""").item())

        // The HTTP status is 200, but any other envelope code fails as a `RestV2Exception`
        // carrying the code and "error_message".
        val error = failureOf(service(NeroV2CallAdapterFactory, 200, """{"code":"not_found","error_message":"none"}"""))
        error as RestV2Exception
        assertEquals("not_found", error.code)
        assertEquals("none", error.errorMessage)

        // A non-2xx reply with an "error" object still becomes a `NeroError` under the v2 factory.
        val neroError = failureOf(service(NeroV2CallAdapterFactory, 401, """{"error":{"code":"invalid_token"}}"""))
        assertEquals("invalid_token", (neroError as NeroError).code)
    }
}
