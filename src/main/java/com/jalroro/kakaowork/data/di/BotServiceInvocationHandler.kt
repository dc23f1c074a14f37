/*
 * Acts as a dynamic-proxy handler that builds a BotService for one account on every invocation and
 * forwards the call to it. A method whose last argument is a Continuation is treated as suspend:
 * the account lookup and forwarding run inside the caller's coroutine. Any other method must
 * return Call, and its account lookup runs under runBlocking. A null account yields a stub proxy
 * whose every method throws IllegalStateException wrapping the stored cause. Otherwise a Retrofit
 * client is built for the account's space, with isAllowEmpty choosing the Jackson mapper and
 * isRestV2Service choosing the call adapter.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.BotService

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
 * factory supplies the account DAO, object mapper and secretGarden, while outerFactory supplies
 * only the endpoint provider; cause becomes the cause of every error raised when the account is
 * missing.
 */
class BotServiceInvocationHandler(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val outerFactory: ServiceFactoryFactory,
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        // Kotlin passes a suspend function's continuation as its final argument, so a Continuation
        // here marks a suspend call; a null args array means no arguments and falls to the Call
        // path.
        val argsLast = args?.lastOrNull()
        if (argsLast is Continuation<*>) {
            // Suspend method: resolve the service inside the caller's coroutine and forward its continuation.
            val block: suspend () -> Any? = {
                val account = factory.accountDao.getAccount(accountId)
                val botService = if (account == null) {
                    // Without an account every call fails with the original cause.
                    Proxy.newProxyInstance(
                        BotService::class.java.classLoader,
                        arrayOf(BotService::class.java)
                    ) { _, method, _ ->
                        throw IllegalStateException(
                            "account is not exist $accountId method=${method.name}",
                            cause
                        )
                    } as BotService
                } else {
                    // The space id picks the endpoint set, and its http value becomes the Retrofit
                    // base URL.
                    outerFactory.lazyEndPointProvider.get().endpoints(account.space.id).http.let {
                        Retrofit.Builder()
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(
                                E3Converter(
                                    delegate = if (isAllowEmpty) {
                                        // The allow-empty mapper is used only when isAllowEmpty is
                                        // true.
                                        JacksonConverterFactory.create(
                                            NeroObjectMapper.allowEmptyObjectMapper
                                        )
                                    } else {
                                        // Otherwise responses are decoded with the shared mapper
                                        // from factory.
                                        JacksonConverterFactory.create(factory.objectMapper)
                                    },
                                    accountIdProvider = { accountId },
                                    spaceIdProvider = { account.space.id },
                                    secretGarden = factory.secretGarden,
                                )
                            )
                            .apply {
                                // Exactly one call adapter is registered, so the flag alone
                                // decides how BotService return types are adapted.
                                if (isRestV2Service) {
                                    addCallAdapterFactory(NeroV2CallAdapterFactory)
                                } else {
                                    addCallAdapterFactory(NeroCallAdapterFactory)
                                }
                            }
                            .baseUrl(it)
                            .createService(clientFactory, accountId, BotService::class.java)
                    }
                }
                try {
                    // The argument list is rebuilt with the same continuation last, so the
                    // Retrofit suspend method resumes the caller directly, and its result or
                    // suspension marker becomes this block's result.
                    method.invoke(
                        botService,
                        *(args.orEmpty().dropLast(1).toTypedArray() + argsLast),
                    )
                } catch (e: InvocationTargetException) {
                    // Reflection wraps thrown exceptions, so the underlying one is rethrown to
                    // keep the caller's error type, such as an HTTP or IO failure.
                    throw e.targetException
                }
            }
            // Casting the suspend lambda to a one-argument function starts it with the caller's
            // continuation, so invoke returns either the value or the suspension marker without
            // blocking.
            @Suppress("UNCHECKED_CAST")
            return (block as (Continuation<Any?>) -> Any?).invoke(argsLast as Continuation<Any?>)
        }
        // For example, a non-suspend method returning String is rejected here before any account
        // lookup happens.
        if (method.returnType != Call::class.java) {
            throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
        }
        // runBlocking holds the calling thread until the account lookup and service construction
        // finish, which is why only this synchronous path uses it.
        val botService = runBlocking {
            val account = factory.accountDao.getAccount(accountId)
            if (account == null) {
                // Without an account every call fails with the original cause.
                Proxy.newProxyInstance(
                    BotService::class.java.classLoader,
                    arrayOf(BotService::class.java)
                ) { _, method, _ ->
                    throw IllegalStateException(
                        "account is not exist $accountId method=${method.name}",
                        cause
                    )
                } as BotService
            } else {
                outerFactory.lazyEndPointProvider.get().endpoints(account.space.id).http.let {
                    Retrofit.Builder()
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(
                            E3Converter(
                                delegate = if (isAllowEmpty) {
                                    JacksonConverterFactory.create(
                                        NeroObjectMapper.allowEmptyObjectMapper
                                    )
                                } else {
                                    JacksonConverterFactory.create(factory.objectMapper)
                                },
                                accountIdProvider = { accountId },
                                spaceIdProvider = { account.space.id },
                                secretGarden = factory.secretGarden,
                            )
                        )
                        .apply {
                            if (isRestV2Service) {
                                addCallAdapterFactory(NeroV2CallAdapterFactory)
                            } else {
                                addCallAdapterFactory(NeroCallAdapterFactory)
                            }
                        }
                        .baseUrl(it)
                        .createService(clientFactory, accountId, BotService::class.java)
                }
            }
        }
        return try {
            // orEmpty turns a null args array, as for a method with no parameters, into an empty
            // spread.
            method.invoke(botService, *args.orEmpty())
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
