/*
 * Builds a Retrofit-backed E3V2Service for one account, and looks the account up in the DAO first.
 * A missing account yields a proxy whose every call throws. Otherwise the account's space id
 * selects the endpoint URLs, and the flags passed in choose the Jackson mapper and the call
 * adapter factory.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.E3V2Service
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

suspend fun createE3V2Service(
    factory: ServiceFactoryFactory,
    accountId: AccountId,
    isAllowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    isRestV2Service: Boolean,
    cause: IllegalArgumentException,
): E3V2Service {
    val account = factory.accountDao.getAccount(accountId)

    if (account == null) {
        // Every call on this service fails while the account is missing.
        return Proxy.newProxyInstance(
            E3V2Service::class.java.classLoader,
            arrayOf(E3V2Service::class.java),
            InvocationHandler { _, method, _ ->
                throw IllegalStateException(
                    "account is not exist $accountId method=${method.name}",
                    cause,
                )
            },
        ) as E3V2Service
    }

    // The endpoint provider is fetched from its lazy holder only on this path, after the account
    // lookup has found an account.
    val endPointProvider = factory.lazyEndPointProvider.get()

    val endPointUrls = endPointProvider.endpoints(account.space.id)

    val apiUrl = endPointUrls.http
    val builder = Retrofit.Builder().apply {
        // Retrofit asks converter factories in the order they were added, so the scalars converter
        // handles String and primitive bodies before E3Converter sees a type.
        addConverterFactory(ScalarsConverterFactory.create())
        addConverterFactory(
            E3Converter(
                delegate = if (isAllowEmpty) {
                    JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                } else {
                    JacksonConverterFactory.create(factory.objectMapper)
                },
                accountIdProvider = { accountId },
                spaceIdProvider = { account.space.id },
                secretGarden = factory.secretGarden,
            )
        )

        if (isRestV2Service) {
            // When isRestV2Service is true, NeroV2CallAdapterFactory is used; otherwise
            // NeroCallAdapterFactory is used.
            addCallAdapterFactory(NeroV2CallAdapterFactory)
        } else {
            addCallAdapterFactory(NeroCallAdapterFactory)
        }

        baseUrl(apiUrl)
    }

    return builder.createService(clientFactory, accountId, E3V2Service::class.java)
}
