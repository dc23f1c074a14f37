/*
 * Answers calls on the MagicLinkService interface with a Retrofit service built on the supplied
 * OkHttpClient, without any account lookup. Suspend methods are recognised by their trailing
 * Continuation and handed to invokeMagicLinkService on the caller's continuation. Other methods
 * must return Call. For those, the service is built while blocking the calling thread and then the
 * method is invoked on it reflectively.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.service.MagicLinkService
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Suppress("DEPRECATION")
internal class MagicLinkNoAuthServiceHandler constructor(
    private val factory: ServiceFactoryFactory,
    private val client: OkHttpClient
) : InvocationHandler {
    /**
     * args is null for methods without parameters, which leaves cont null and sends the call down
     * the blocking branch.
     */
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        // A trailing Continuation argument marks a suspend service method.
        val cont = args?.lastOrNull() as? Continuation<*>
        return if (cont != null) {
            // Runs on the caller's continuation, so the call may suspend while the endpoint loads.
            val call: suspend () -> Any? = { invokeMagicLinkService(method, args!!, cont, factory, client) }
            // Casting the suspend lambda to its compiled form, which takes a Continuation, starts
            // the body on cont. It returns either the result or the suspension marker, which is
            // what a proxy for a suspend method must hand back.
            @Suppress("UNCHECKED_CAST")
            (call as (Continuation<Any?>) -> Any?).invoke(cont as Continuation<Any?>)
        } else {
            // On the blocking path, a method that does not return Call fails before any endpoint
            // lookup.
            if (method.returnType != Call::class.java) throw IllegalArgumentException(
                "Unsupported return type ${method.name} ${method.returnType}"
            )
            // runBlocking holds the current thread because this branch must return synchronously.
            // A fresh Retrofit instance is built for every call on this branch.
            val service = runBlocking {
                val endPoint=factory.lazyEndPointProvider.get()
                    .endpoints(0)
                    .http
                Retrofit.Builder().apply {
                    addConverterFactory(ScalarsConverterFactory.create())
                    addConverterFactory(
                        JacksonConverterFactory.create(factory.objectMapper)
                    )
                    addCallAdapterFactory(NeroCallAdapterFactory)
                    baseUrl(endPoint)
                    client(client)
                }.build().create(MagicLinkService::class.java)
            }
            try {
                // A null args array is spread as an empty one.
                method(service, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
    }
}
