/*
 * Turns each call on the SuggestService proxy into a call on a Retrofit service built for one
 * account. invoke detects suspend calls by a trailing Continuation argument and treats every other
 * call as blocking, which must return Call. Both paths get the service from suggestService, which
 * reads the account and its space's endpoints, and then invoke the same method on it by
 * reflection.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.SuggestService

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

/**
 * Holds only settings fixed when the proxy was created; account and endpoints are looked up again
 * on every call.
 */
internal class SuggestServiceInvocationHandler(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        // A suspend interface method receives the caller's Continuation as its last argument, so a
        // non-null Continuation there marks the suspend path.
        args?.lastOrNull()
            ?.let { it as? Continuation<*> }
            ?.let { continuation ->
                // Suspend call: the real service resumes the caller's continuation passed in args.
                val call: suspend () -> Any? = {
                    val service = suggestService()
                    try {
                        method(service, *(args ?: emptyArray()))
                    } catch (e: InvocationTargetException) {
                        // Method.invoke wraps anything the target throws, so unwrapping hands the
                        // caller the original exception.
                        throw e.targetException
                    }
                }
                // A parameterless suspend lambda can be invoked as a one-argument function taking
                // a Continuation; the result is the value or the suspension marker, which invoke
                // returns as is.
                @Suppress("UNCHECKED_CAST")
                return (call as (Continuation<*>) -> Any?).invoke(continuation)
            }
        // A non-suspend method returning anything but Call fails here with
        // IllegalArgumentException.
        require(method.returnType == Call::class.java) { "Unsupported return type ${method.name} ${method.returnType}" }

        // Blocks the calling thread while the account and endpoints are read.
        val service = runBlocking { suggestService() }

        return try {
            method(service, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    private suspend fun suggestService(): Any {
        val account = serviceFactoryFactory.accountDao.getAccount(accountId) ?: return Proxy.newProxyInstance(
            SuggestService::class.java.classLoader,
            arrayOf<Class<*>>(SuggestService::class.java),
            InvocationHandler { _, calledMethod, _ ->
                throw IllegalStateException("account is not exist $accountId method=${calledMethod.name}", cause)
            },
        ) as SuggestService

        val endpoints = serviceFactoryFactory.lazyEndPointProvider.get().endpoints(spaceId = account.space.id)
        return Retrofit.Builder()
            .apply {
                // Retrofit tries converter factories in the order added, so String and primitive
                // bodies go to scalars before Jackson.
                addConverterFactory(ScalarsConverterFactory.create())
                addConverterFactory(
                    E3Converter(
                        delegate = if (isAllowEmpty) {
                            JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                        } else {
                            JacksonConverterFactory.create(serviceFactoryFactory.objectMapper)
                        },
                        accountIdProvider = { accountId },
                        spaceIdProvider = { account.space.id },
                        secretGarden = serviceFactoryFactory.secretGarden,
                    ),
                )
                // UseV2 on SuggestService selects NeroV2CallAdapterFactory; otherwise
                // NeroCallAdapterFactory is used.
                if (isRestV2Service) {
                    addCallAdapterFactory(NeroV2CallAdapterFactory)
                } else {
                    addCallAdapterFactory(NeroCallAdapterFactory)
                }
                // The base URL is the HTTP endpoint of the account's space, as resolved for this
                // call.
                baseUrl(endpoints.http)
            }
            .let {
                it.createService(clientFactory, accountId, SuggestService::class.java)
            }
    }
}
