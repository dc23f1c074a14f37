/*
 * Routes MessageService calls through a dynamic proxy that builds a fresh Retrofit service on
 * every call, because the account is looked up only at call time. invoke picks a path by method
 * shape: suspend methods do the lookup inside the caller's coroutine, methods returning
 * retrofit2.Call build the service by blocking the calling thread, and any other method throws.
 * createMessageService reads the account, takes the base URL from its space's endpoint, and
 * chooses the converter and call adapter from the constructor flags. A missing account yields a
 * stub service whose every method throws, carrying the stored cause.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.MessageService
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

/**
 * MessageService Dynamic Proxy InvocationHandler
 * 사용되는 AccountId 가 Runtime 에 결정되므로 호출 시점에 계정과 endpoint 를 조회하여 service 를 생성
 *
 * suspend 메서드와 retrofit2.Call 을 반환하는 메서드만 허용하고, 그 외의 반환 타입이면 예외를 발생시킴.
 */
internal class MessageServiceInvocationHandler internal constructor(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val owner: ServiceFactoryFactory,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
        val lastArg = args?.lastOrNull()
        // A suspend method reaches the proxy with its Continuation as the last argument, so that
        // argument marks the suspend case.
        if (args != null && lastArg is Continuation<*>) {
            // suspend method: runs on the caller's continuation
            val block: suspend () -> Any? = {
                val service = createMessageService()
                try {
                    // The trailing continuation is removed from the spread arguments and passed
                    // again explicitly, so the real service's suspend method resumes the original
                    // caller.
                    method.invoke(
                        service,
                        *args.dropLast(1).toTypedArray(),
                        lastArg,
                    )
                } catch (e: InvocationTargetException) {
                    // Reflection wraps exceptions thrown by the target, so the original is
                    // rethrown for the caller to see.
                    throw e.targetException
                }
            }
            // A parameterless suspend lambda can be invoked as a one-argument function taking a
            // Continuation, so the lookup runs on the caller's coroutine; the result may be the
            // suspension marker, which the suspend caller handles.
            return (block as (Continuation<*>) -> Any?).invoke(lastArg)
        } else if (method.returnType == Call::class.java) {
            // not suspend method, method returns retrofit2.Call
            val service = runBlocking(EmptyCoroutineContext) { createMessageService() }
            // The service was built with runBlocking, so this path blocks the calling thread
            // during the account and endpoint lookup.
            return try {
                method.invoke(
                    service,
                    *args ?: emptyArray(),
                )
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        } else {
            throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
        }
    }

    private suspend fun createMessageService(): MessageService {
        val account = factory.accountDao.getAccount(accountId)
        // With no account, a stub is returned instead of throwing here, so the error appears only
        // once a method on it is invoked.
        if (account == null) {
            // fails only when a service method is called
            return Proxy.newProxyInstance(
                MessageService::class.java.classLoader,
                arrayOf(MessageService::class.java),
                object : InvocationHandler {
                    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any {
                        throw IllegalStateException("account is not exist $accountId method=${method.name}", cause)
                    }
                }
            ) as MessageService
        }
        // The base URL is the http endpoint of the account's space, so each account's space
        // decides which host is called.
        val uaaDomain = owner.lazyEndPointProvider.get().endpoints(spaceId = account.space.id).http
        return Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(
                E3Converter(
                    delegate = if (isAllowEmpty)
                        JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                    else
                        JacksonConverterFactory.create(factory.objectMapper),
                    accountIdProvider = { accountId },
                    spaceIdProvider = { account.space.id },
                    secretGarden = factory.secretGarden,
                )
            )
            .run {
                // The call adapter is chosen from isRestV2Service and must match the response
                // format of the endpoints.
                if (isRestV2Service) {
                    // rest v2 format response
                    addCallAdapterFactory(NeroV2CallAdapterFactory)
                } else {
                    // rest-api format response
                    addCallAdapterFactory(NeroCallAdapterFactory)
                }
            }
            .baseUrl(uaaDomain)
            .createService(clientFactory, accountId, MessageService::class.java)
    }
}
