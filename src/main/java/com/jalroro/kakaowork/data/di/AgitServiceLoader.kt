/*
 * Resolves the AgitService for one account, for callers that need a service object rather than a
 * forwarded call. When the account DAO has no entry for accountId, it returns a proxy whose every
 * call throws IllegalStateException carrying cause. Otherwise it builds a Retrofit service against
 * the account space's HTTP endpoint, using the account's OkHttp client.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AgitService
import java.lang.reflect.Proxy
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal suspend fun loadAgitService(
    factory: ServiceFactoryFactory,
    owner: ServiceFactoryFactory,
    accountId: AccountId,
    isAllowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    isRestV2Service: Boolean,
    cause: IllegalArgumentException,
): AgitService {
    // This function is suspend, so non-suspend callers such as AgitServiceHandler reach it through
    // runBlocking.
    val account = factory.accountDao.getAccount(accountId)

    return if (account == null) {
        Proxy.newProxyInstance(
            AgitService::class.java.classLoader,
            arrayOf(AgitService::class.java),
            AgitMissingAccountHandler(accountId, cause)
        ) as AgitService
    } else {
        // The endpoint provider is only called on this branch, so a missing account never touches
        // it.
        val endpoints = owner.lazyEndPointProvider.get().endpoints(account.space.id)
        val agitBuilder = Retrofit.Builder()
            .baseUrl(endpoints.http)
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

        if (isRestV2Service) {
            agitBuilder.addCallAdapterFactory(NeroV2CallAdapterFactory)
        } else {
            agitBuilder.addCallAdapterFactory(NeroCallAdapterFactory)
        }

        agitBuilder.client(clientFactory.create(accountId)).build().create(AgitService::class.java)
    }
}
