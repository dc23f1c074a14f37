/*
 * Performs one suspend call on EtcServiceNoAuth by building a Retrofit instance for endpoint
 * configuration 0 with the given OkHttp client and invoking the requested method on it by
 * reflection. Nothing is cached: each call() builds a new Retrofit and service.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory;
import com.jalroro.kakaowork.data.source.remote.service.EtcServiceNoAuth;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kotlin.coroutines.Continuation;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.create;

internal class EtcServiceNoAuthCall(
    private val method: Method,
    private val args: Array<Any?>,
    private val cont: Continuation<*>?,
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val client: OkHttpClient
) {

    suspend fun call(): Any? {
        val endPointConfiguration =
            serviceFactoryFactory.lazyEndPointProvider.get().endpoints(0)
        val retrofit = Retrofit.Builder().apply {
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(
                JacksonConverterFactory.create(
                    serviceFactoryFactory.objectMapper
                )
            )
            // Always the non-V2 adapter and the shared objectMapper; no annotation choice is made
            // here.
            addCallAdapterFactory(NeroCallAdapterFactory)
            baseUrl(endPointConfiguration.http)
            client(client)
        }
        val etcService = retrofit.build().create<EtcServiceNoAuth>()
        // Replace the trailing continuation argument with the caller's continuation
        val newArgs = args.dropLast(1) + cont
        return try {
            method.invoke(etcService, *newArgs.toTypedArray())
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
