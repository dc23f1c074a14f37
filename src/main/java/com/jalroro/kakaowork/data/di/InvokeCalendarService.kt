/*
 * Resolves the CalendarService for an account when a call arrives and forwards that single
 * reflective suspend call to it. The service is built as in createCalendarService: account lookup,
 * endpoint base URL, scalars then E3Converter, and a call adapter picked by useV2, or a throwing
 * proxy when the account is missing. Each call repeats the account lookup and builder setup. The
 * Kotlin suspend method's trailing Continuation slot is filled with the supplied continuation, and
 * exceptions from the target are unwrapped so callers see the original one.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.CalendarService
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

suspend fun invokeCalendarService(
    method: Method,
    args: Array<out Any?>,
    continuation: Continuation<*>,
    accountId: AccountId,
    allowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    useV2: Boolean,
    cause: IllegalArgumentException,
    serviceFactoryFactory: ServiceFactoryFactory,
    factory: ServiceFactoryFactory
): Any? {
    // accountDao, objectMapper and secretGarden come from factory; only lazyEndPointProvider comes
    // from serviceFactoryFactory.
    val service = factory.accountDao.getAccount(accountId)?.let { account ->
        serviceFactoryFactory.lazyEndPointProvider.get()
            .endpoints(account.space.id).let { endPoints ->
                val baseUrl = endPoints.http

                // Converter order matters: ScalarsConverterFactory is asked before the E3Converter
                // wrapping Jackson.
                val builder = Retrofit.Builder()
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(
                        E3Converter(
                            delegate = if (allowEmpty) JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                            else JacksonConverterFactory.create(factory.objectMapper),
                            accountIdProvider = { accountId },
                            spaceIdProvider = { account.space.id },
                            secretGarden = factory.secretGarden,
                        ),
                    )
                // useV2 picks NeroV2CallAdapterFactory, otherwise NeroCallAdapterFactory; only one
                // is added.
                if (useV2) {
                    builder.addCallAdapterFactory(NeroV2CallAdapterFactory)
                } else {
                    builder.addCallAdapterFactory(NeroCallAdapterFactory)
                }
                builder.baseUrl(baseUrl)

                builder.createService(clientFactory, accountId, CalendarService::class.java)
            }
    } ?: Proxy.newProxyInstance(
        CalendarService::class.java.classLoader,
        arrayOf(CalendarService::class.java),
        object : InvocationHandler {
            // With no account, the reflective call below reaches this handler and fails with
            // IllegalStateException carrying cause.
            override fun invoke(proxy: Any, method: Method, args: Array<out Any>?) =
                throw IllegalStateException(
                    "account is not exist $accountId method=${method.name}",
                    cause,
                )
        },
    ) as CalendarService
    // The trailing continuation argument is replaced by the caller's continuation
    return try {
        // Example: a suspend method with two declared parameters arrives with three args;
        // dropLast(1) keeps the two values and continuation goes last. Whatever the target
        // returns, including the coroutine suspension marker, is passed back as is.
        method.invoke(service, *args.dropLast(1).toTypedArray(), continuation)
    } catch (e: InvocationTargetException) {
        // Method.invoke wraps anything the target throws in InvocationTargetException; rethrowing
        // targetException gives callers the original exception, such as the missing-account
        // IllegalStateException.
        throw e.targetException
    }
}
