/*
 * Builds a Retrofit implementation of a service interface for one account, reading the account
 * record on each build. If the record is absent, it returns a proxy that passes every call to
 * AccountMissingInvocationHandler with the given cause. Otherwise it looks up the HTTP endpoint
 * for the account's space, picks the JSON mapper and call adapter from the two flags, and creates
 * the service.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.Proxy

@Suppress("UNCHECKED_CAST")
suspend fun <S> buildDesignatedService(
    serviceClass: Class<S>,
    serviceFactoryFactory: ServiceFactoryFactory,
    accountId: AccountId,
    isAllowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    isRestV2Service: Boolean,
    cause: IllegalArgumentException
): S {
    val account = serviceFactoryFactory.accountDao.getAccount(accountId)
    val service: S = if (account == null) {
        // Every call on this service fails because the account is missing
        Proxy.newProxyInstance(
            serviceClass.classLoader,
            arrayOf<Class<*>>(serviceClass),
            AccountMissingInvocationHandler(accountId, cause)
        ) as S
    } else {
        // The endpoint provider is fetched only in this branch, so no endpoint lookup happens for
        // a missing account.
        val endPointProvider = serviceFactoryFactory.lazyEndPointProvider.get()
        val space = account.space
        val endpoints = endPointProvider.endpoints(space.id)
        // Retrofit tries converter factories in the order they were added, so the scalars
        // converter gets first claim on String and primitive bodies, and every other type falls
        // through to E3Converter wrapping Jackson.
        val builder = Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(
                E3Converter(
                    delegate = (if (isAllowEmpty) JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper) else JacksonConverterFactory.create(
                        serviceFactoryFactory.objectMapper
                    )),
                    accountIdProvider = { accountId },
                    spaceIdProvider = { account.space.id },
                    secretGarden = serviceFactoryFactory.secretGarden,
                )
            )

        // Exactly one call adapter factory is added, chosen by isRestV2Service.
        if (isRestV2Service) {
            builder.addCallAdapterFactory(NeroV2CallAdapterFactory)
        } else {
            builder.addCallAdapterFactory(NeroCallAdapterFactory)
        }

        builder.baseUrl(
            endpoints.http
        )
        builder.createService(clientFactory, accountId, serviceClass)
    }
    return service
}
