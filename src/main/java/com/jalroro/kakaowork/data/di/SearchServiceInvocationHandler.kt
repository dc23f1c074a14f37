/*
 * Builds a Retrofit SearchService for one account on every proxied call and forwards the reflected
 * method to it. Suspend methods are recognised by a trailing Continuation argument and run as a
 * coroutine. Non-suspend methods must return Call and build the service with runBlocking. If the
 * account lookup returns null, calls reach a proxy whose every method throws IllegalStateException
 * chained to the constructor's cause.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.SearchService
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal class SearchServiceInvocationHandler(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        // Kotlin passes a suspend function's Continuation as its last parameter, so its presence
        // marks a suspend call.
        val continuation = args?.lastOrNull() as? Continuation<*>
        return if (continuation != null) {
            // startCoroutineUninterceptedOrReturn returns COROUTINE_SUSPENDED if the body
            // suspends, and the result arrives later through the caller's continuation; otherwise
            // the value is returned directly.
            suspend {
                suspendingInvoke(method, requireNotNull(args))
            }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
        } else {
            // A blocking method that does not return Call is rejected before any account lookup
            // happens.
            if (method.returnType != Call::class.java) {
                throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
            }
            // runBlocking lets this synchronous path call the suspend service builder, and the
            // calling thread waits until it finishes.
            val service = runBlocking(EmptyCoroutineContext) { searchService() }
            try {
                method.invoke(service, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                // Unwraps the reflection wrapper so callers see the exception the service method
                // itself threw.
                throw e.targetException
            }
        }
    }

    private suspend fun suspendingInvoke(method: Method, args: Array<out Any>): Any? {
        return try {
            method.invoke(searchService(), *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    private suspend fun searchService(): SearchService {
        // A missing account does not fail here; the failure is deferred until a method is called
        // on the returned proxy.
        val account = factory.accountDao.getAccount(accountId) ?: return Proxy.newProxyInstance(
            SearchService::class.java.classLoader,
            arrayOf(SearchService::class.java),
            InvocationHandler { _, method, _ ->
                throw IllegalStateException("account is not exist $accountId method=${method.name}", cause)
            }
        ) as SearchService
        val endPointProvider = factory.lazyEndPointProvider.get()
        // The base URL is the http endpoint of the account's space.
        val endpoint = endPointProvider.endpoints(account.space.id).http
        val retrofitBuilder = Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(
                E3Converter(
                    if (isAllowEmpty) {
                        JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                    } else {
                        JacksonConverterFactory.create(factory.objectMapper)
                    },
                    { accountId },
                    { account.space.id },
                    factory.secretGarden,
                )
            )
        // The REST v2 flag selects which Nero call adapter wraps the service's calls.
        if (isRestV2Service) {
            retrofitBuilder.addCallAdapterFactory(NeroV2CallAdapterFactory)
        } else {
            retrofitBuilder.addCallAdapterFactory(NeroCallAdapterFactory)
        }
        retrofitBuilder.baseUrl(endpoint)
        return retrofitBuilder.createService(clientFactory, accountId, SearchService::class.java)
    }
}
