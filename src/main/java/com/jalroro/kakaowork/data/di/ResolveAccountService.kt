/*
 * Returns an AccountService bound to one account, on which the caller then makes ordinary calls.
 * When the account is stored, it builds Retrofit against that account's space HTTP endpoint. That
 * setup has a scalars converter, an E3Converter around Jackson, and a call adapter chosen by
 * isRestV2Service. Otherwise it returns a proxy whose every call throws.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AccountService

import java.lang.reflect.Proxy

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

suspend fun ServiceFactoryFactory.resolveAccountService(accountId: AccountId, isAllowEmpty: Boolean, clientFactory: OkHttpClientFactory, isRestV2Service: Boolean, cause: IllegalArgumentException): AccountService {
    val account = accountDao.getAccount(accountId)

    // Without a stored account every call on the service fails with the original cause.
    if (account == null) {
        return Proxy.newProxyInstance(
            AccountService::class.java.classLoader,
            arrayOf(AccountService::class.java),
            MissingAccountProxyHandler(accountId, cause)
        ) as AccountService
    }

    val requestEndpoint = lazyEndPointProvider.get().endpoints(account.space.id)
    val builder = Retrofit.Builder()
        .apply {
            // Added before the Jackson-based converter; Retrofit tries converters in order, so
            // this one gets the first chance at String and primitive bodies.
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(
                E3Converter(
                    delegate = if (isAllowEmpty)
                        JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                    else
                        JacksonConverterFactory.create(objectMapper),
                    accountIdProvider = { accountId },
                    spaceIdProvider = { account.space.id },
                    secretGarden = secretGarden,
                )
            )
            // isRestV2Service changes only the call adapter; the converters and base URL are the
            // same either way.
            if (isRestV2Service)
                addCallAdapterFactory(NeroV2CallAdapterFactory)
            else
                addCallAdapterFactory(NeroCallAdapterFactory)
            baseUrl(requestEndpoint.http)
        }

    return builder.createService(clientFactory, accountId, AccountService::class.java)
}
