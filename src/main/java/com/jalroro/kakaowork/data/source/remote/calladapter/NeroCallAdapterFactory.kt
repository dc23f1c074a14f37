/*
 * The factory's get picks an adapter per service method and wraps each plain Call<T> in NeroCall.
 * NeroCall delegates everything to the wrapped call and checks the response only in execute and
 * enqueue. Both use Retrofit's converter to read the error body as ErrorResp and build a NeroError
 * from it.
 */
package com.jalroro.kakaowork.data.source.remote.calladapter

import com.jalroro.kakaowork.data.source.remote.model.ErrorResp
import com.jalroro.kakaowork.domain.error.NeroError
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * For the plain services: a Call<T> whose error body carries an `error` object fails with NeroError;
 * every other response is passed on unchanged.
 */
object NeroCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null makes Retrofit ask the next factory, as for a raw Call or any non-Call
        // return type.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        // a function marked UseV2 reads the RestResp envelope in a service that is not
        if (annotations.any { it is UseV2 }) return NeroV2CallAdapterFactory.get(returnType, annotations, retrofit)
        // This is the T of Call<T>, for example List<User> for Call<List<User>>, which the
        // converters decode the body into.
        val responseType = getParameterUpperBound(0, returnType)
        return object : CallAdapter<Any, Call<Any>> {
            override fun responseType(): Type = responseType

            override fun adapt(call: Call<Any>): Call<Any> = NeroCall(call, retrofit)
        }
    }
}

internal class NeroCall<T>(
    private val call: Call<T>,
    private val retrofit: Retrofit
) : Call<T> by call {
    /**
     * The copy stays wrapped, so a retried call gets the same check.
     */
    override fun clone(): Call<T> = NeroCall(call.clone(), retrofit)

    /**
     * A response without an error body is returned as is; a NeroError is thrown rather than
     * returned.
     */
    override fun execute(): Response<T> = call.execute().also { response -> neroErrorOf(response)?.let { throw it } }

    override fun enqueue(callback: Callback<T>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // If the error body cannot be read as ErrorResp, the response reaches the caller
                // as an ordinary response instead of a failure.
                val neroError = runCatching { neroErrorOf(response) }.getOrNull()
                // Both callbacks report this wrapper, not the inner call, so the caller sees the
                // call it enqueued.
                if (neroError != null) callback.onFailure(this@NeroCall, neroError)
                else callback.onResponse(this@NeroCall, response)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onFailure(this@NeroCall, t)
            }
        })
    }

    private fun neroErrorOf(response: Response<T>): NeroError? {
        val errorBody = response.errorBody() ?: return null
        val error = retrofit.responseBodyConverter<ErrorResp>(ErrorResp::class.java, arrayOf())
            .convert(errorBody)?.error ?: return null
        // A 404 response becomes statusCode "404", and a missing message becomes an empty string.
        val raw = response.raw()
        return NeroError(
            from = raw.request.url.toString(),
            statusCode = raw.code.toString(),
            code = error.code,
            errorMessage = error.message.orEmpty(),
            description = error.description,
        )
    }
}
