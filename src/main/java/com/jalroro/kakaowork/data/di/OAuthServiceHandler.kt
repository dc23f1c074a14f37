/*
 * Serves AccountService.OAuthService calls through a reflective proxy handler that builds a fresh
 * Retrofit implementation on every call, with the first endpoint's http address as base URL.
 * Suspend methods are recognised by a trailing Continuation argument and forwarded without
 * blocking. Other methods must return a Retrofit Call and are forwarded after the service is built
 * under runBlocking.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.service.AccountService
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation

internal class OAuthServiceHandler(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val client: OkHttpClient,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        // Seen through Java reflection, a suspend function takes its Continuation as the last
        // parameter, so its presence marks a suspend call.
        val continuation = args?.lastOrNull() as? Continuation<*>
        return if (args != null && continuation != null) {
            // Run the suspend call on the caller's continuation instead of blocking
            @Suppress("UNCHECKED_CAST")
            val block = suspend {
                suspendInvoke(method, args, continuation)
            } as (Continuation<*>) -> Any?
            block(continuation)
        } else {
            if (method.returnType == Call::class.java) {
                val oAuthService = runBlocking {
                    createOAuthService()
                }

                try {
                    // Proxy passes null args for methods with no arguments, hence the empty-array
                    // fallback. The reflective wrapper exception is stripped so callers see the
                    // real error.
                    method.invoke(oAuthService, *(args ?: arrayOf()))
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            } else {
                throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
            }
        }
    }

    private suspend fun suspendInvoke(method: Method, args: Array<out Any?>, continuation: Continuation<*>): Any? {
        val oAuthService = createOAuthService()

        return try {
            // The caller's continuation goes back in as the last argument, so Retrofit's suspend
            // implementation resumes the caller directly.
            method.invoke(oAuthService, *(args.dropLast(1) + continuation).toTypedArray())
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    private suspend fun createOAuthService(): AccountService.OAuthService {
        val http = serviceFactoryFactory.lazyEndPointProvider.get().endpoints(0).http
        val retrofit = Retrofit.Builder().apply {
            // Retrofit tries converters in the order they were added, so String and primitive
            // bodies go to the scalars converter before Jackson handles everything else.
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(JacksonConverterFactory.create(serviceFactoryFactory.objectMapper))
            addCallAdapterFactory(NeroCallAdapterFactory)
            baseUrl(http)
            client(client)
        }.build()
        return retrofit.create(AccountService.OAuthService::class.java)
    }
}
