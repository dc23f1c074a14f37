/*
 * Retrofit call adapter that makes the converter parse each response as RestResp of the endpoint's
 * declared type, and then wraps the resulting call in RestV2Call so callers receive just the data.
 */
package com.jalroro.kakaowork.data.source.remote.calladapter

import com.fasterxml.jackson.databind.type.TypeFactory
import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.model.RestResp
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

internal class RestV2CallAdapter<R : Any>(
    private val type: Type,
    private val retrofit: Retrofit
) : CallAdapter<RestResp<R>, Call<R>> {
    /**
     * Builds the Jackson type RestResp<raw class of type>; for a declared String this is
     * RestResp<String>, and only the raw class of type is used.
     */
    override fun responseType(): Type {
        return NeroObjectMapper.objectMapper.typeFactory.constructParametricType(
            RestResp::class.java,
            TypeFactory.rawClass(type)
        )
    }

    override fun adapt(call: Call<RestResp<R>>): Call<R> {
        return RestV2Call(call, retrofit)
    }
}
