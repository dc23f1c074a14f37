/*
 * Builds a CalendarService for one account as a dynamic proxy and caches it in factory.serviceMap.
 * The proxy does no network work itself: on every method call it looks up the account, builds a
 * Retrofit service for it through calendarService, and forwards the call by reflection. Plain
 * methods must return Call and are resolved with runBlocking, while suspend methods reuse the
 * caller's continuation so they suspend normally. If the account is missing, calls go to
 * NotExistAccountHandler, which throws.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.CalendarService
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation

class CalendarServiceFactory<T>(
    private val factory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory
) : ServiceFactory<T> {
    /**
     * The proxy is cast to T without a check, so this factory only works when T is
     * CalendarService.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T =
        factory.serviceMap.getOrPut(ServiceFactoryFactory.ServiceKey(CalendarService::class.java, accountId)) {
            // Annotations on the CalendarService interface are read once, when the proxy is
            // created, and shared by every call.
            val useV2: Boolean = CalendarService::class.java.annotations.any {
                it is UseV2
            }
            val allowEmpty: Boolean = CalendarService::class.java.annotations.any {
                it is AllowEmpty
            }
            // This exception is made when the proxy is created, so its stack trace points to that
            // moment. It is attached as the cause whenever a call finds no account.
            val cause = IllegalArgumentException("account is not exist $accountId")
            Proxy.newProxyInstance(
                CalendarService::class.java.classLoader,
                arrayOf(CalendarService::class.java)
            ) { _, method, args ->
                // Suspend functions get the continuation as their last argument.
                when (val continuation = args?.lastOrNull() as? Continuation<*>) {
                    // With no trailing continuation, the method is treated as a plain method.
                    null -> {
                        // Plain methods are allowed only if they return Call, since the call is
                        // handed back without being run.
                        if (method.returnType != Call::class.java) {
                            throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
                        }
                        // This blocks the calling thread until the account has been looked up.
                        runBlocking {
                            calendarService(
                                accountId,
                                allowEmpty,
                                useV2,
                                cause
                            )
                        }.let {
                            try {
                                // args is null for methods with no parameters, so an empty array
                                // is spread instead.
                                method.invoke(it, *(args ?: emptyArray()))
                            } catch (e: InvocationTargetException) {
                                // This unwraps the reflection wrapper so callers see the service's
                                // own exception.
                                throw e.targetException
                            }
                        }
                    }
                    else -> {
                        // A suspend lambda with no parameters can be called as a function that
                        // takes one continuation. Calling it with the caller's continuation runs
                        // the lookup and the call inside the caller's coroutine.
                        val call: suspend () -> Any? = {
                            val service = calendarService(accountId, allowEmpty, useV2, cause)
                            try {
                                // The continuation in args is removed and then passed again
                                // explicitly, so it stays the last argument.
                                method.invoke(service, *args.dropLast(1).toTypedArray(), continuation)
                            } catch (e: InvocationTargetException) {
                                throw e.targetException
                            }
                        }
                        (call as (Continuation<*>) -> Any?).invoke(continuation)
                    }
                }
            } as CalendarService
        } as T

    /**
     * Returns a Retrofit-backed CalendarService if the account exists. Otherwise it returns a
     * proxy whose every method throws with cause attached.
     */
    private suspend fun calendarService(
        accountId: AccountId,
        allowEmpty: Boolean,
        useV2: Boolean,
        cause: IllegalArgumentException
    ): Any = factory.accountDao.getAccount(accountId)?.let { account ->
        Retrofit.Builder()
            .apply {
                // Retrofit tries converter factories in the order they are added, so scalars are
                // tried before the Jackson-based E3Converter.
                addConverterFactory(ScalarsConverterFactory.create())
                addConverterFactory(
                    E3Converter(
                        delegate = when {
                            allowEmpty -> JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                            else -> JacksonConverterFactory.create(factory.objectMapper)
                        },
                        accountIdProvider = { accountId },
                        spaceIdProvider = { account.space.id },
                        secretGarden = factory.secretGarden,
                    )
                )
                // useV2 selects NeroV2CallAdapterFactory; otherwise NeroCallAdapterFactory is
                // used.
                when {
                    useV2 -> addCallAdapterFactory(NeroV2CallAdapterFactory)
                    else -> addCallAdapterFactory(NeroCallAdapterFactory)
                }
            }
            .baseUrl(factory.lazyEndPointProvider.get().endpoints(account.space.id).http)
            .createService(clientFactory, accountId, CalendarService::class.java)
    } ?: Proxy.newProxyInstance(
        CalendarService::class.java.classLoader,
        arrayOf(CalendarService::class.java),
        NotExistAccountHandler(accountId, cause)
    ) as CalendarService
}
