/*
 * Forwards calls on a dynamic WebMetaService proxy to a real Retrofit service that is rebuilt for
 * the stored account on each call. Suspend methods run the build and the reflective call inside a
 * suspend lambda bound to the caller's continuation. Plain methods must return Call and build the
 * service under runBlocking. When the DAO has the account, the service uses scalar and
 * E3Converter-wrapped Jackson converters, one of two call adapters and the account's OkHttp
 * client. Any InvocationTargetException is unwrapped so callers see the service's own exception.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.WebService

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

import kotlin.coroutines.Continuation

import kotlinx.coroutines.runBlocking

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class WebMetaProxyHandler(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val url: String,
) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        // On the JVM a suspend function receives its Continuation as the last argument, so a
        // trailing Continuation marks a suspend call.
        val continuation = args?.lastOrNull() as? Continuation<*>
        return if (args != null && continuation != null) {
            invokeMetaService(method, args, continuation)
        } else {
            // Only the service build is blocked on here; Retrofit Call objects run only when
            // executed or enqueued, so the caller never waits on the network at this point.
            if (method.returnType != Call::class.java) {
                throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
            }
            val service = runBlocking { buildService() }
            try {
                method.invoke(service, *(args ?: arrayOf()))
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
    }

    // Starts the suspend block directly on the caller's continuation
    @Suppress("UNCHECKED_CAST")
    private fun invokeMetaService(method: Method, args: Array<out Any>, cont: Continuation<*>): Any? {
        val block: suspend () -> Any? = {
            try {
                // The proxy's own continuation argument is dropped and cont is passed explicitly,
                // so the real suspend method resumes the original caller.
                method.invoke(buildService(), *args.dropLast(1).toTypedArray(), cont)
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        // Casting the suspend lambda to a one-argument function and calling it with cont starts it
        // without a new coroutine; the result, a value or the suspension marker, is returned
        // unchanged.
        return (block as (Continuation<Any?>) -> Any?).invoke(cont as Continuation<Any?>)
    }

    /**
     * Runs on every proxied call, so each call reads the account again and builds a fresh Retrofit
     * instance and client.
     */
    private suspend fun buildService(): Any =
        factory.accountDao.getAccount(accountId)?.let { account ->
            Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(
                    E3Converter(
                        delegate = if (isAllowEmpty) JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                        else JacksonConverterFactory.create(factory.objectMapper),
                        accountIdProvider = { accountId },
                        spaceIdProvider = { account.space.id },
                        secretGarden = factory.secretGarden,
                    )
                )
                .apply {
                    if (isRestV2Service) addCallAdapterFactory(NeroV2CallAdapterFactory)
                    else addCallAdapterFactory(NeroCallAdapterFactory)
                }
                .baseUrl(url)
                .client(clientFactory.create(accountId))
                .build()
                .create(WebService.WebMetaService::class.java)
        } ?: Proxy.newProxyInstance(
            // If account does not exist, return a proxy whose calls throw IllegalStateException
            WebService.WebMetaService::class.java.classLoader,
            arrayOf(WebService.WebMetaService::class.java),
            object : InvocationHandler {
                override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? =
                    throw IllegalStateException("account is not exist $accountId method=${method.name}", cause)
            }
        ) as WebService.WebMetaService
}
