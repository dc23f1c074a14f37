package com.jalroro.kakaowork.data.source.remote.calladapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * For services marked with UseV2: a Call<T> is read as the RestResp<T> envelope and handed back as T.
 */
object NeroV2CallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        return RestV2CallAdapter<Any>(getParameterUpperBound(0, returnType), retrofit)
    }
}
