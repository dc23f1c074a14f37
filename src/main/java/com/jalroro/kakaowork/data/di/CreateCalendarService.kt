/*
 * Builds a Retrofit CalendarService for one account, suspending while accountDao looks the account
 * up. When the account exists, the endpoint provider gives the HTTP base URL of its space,
 * converters and a call adapter are set, and createService binds the client for this account. When
 * no account is found, a proxy is returned whose every method throws IllegalStateException naming
 * the account and method with the given cause, so the failure shows on first use rather than at
 * creation. factory supplies the DAO, mappers and secretGarden, while serviceFactoryFactory
 * supplies only the endpoint provider.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.CalendarService
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

suspend fun createCalendarService(
    factory: ServiceFactoryFactory,
    accountId: AccountId,
    allowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    useV2: Boolean,
    cause: IllegalArgumentException,
    serviceFactoryFactory: ServiceFactoryFactory
) = factory.accountDao.getAccount(accountId)?.let { account ->
    serviceFactoryFactory.lazyEndPointProvider.get()
        .endpoints(account.space.id).let { endPoints ->
            val baseUrl = endPoints.http

            // Retrofit asks converter factories in the order added, so ScalarsConverterFactory
            // gets the first chance before the E3Converter wrapping Jackson.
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
            // Exactly one call adapter factory is added: the V2 one when useV2 is true, else the
            // original one.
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
        // java.lang.reflect.Proxy routes toString, hashCode and equals here too, so even those
        // throw; args is ignored.
        override fun invoke(proxy: Any, method: Method, args: Array<out Any>?) =
            throw IllegalStateException(
                "account is not exist $accountId method=${method.name}",
                cause,
            )
    },
) as CalendarService
