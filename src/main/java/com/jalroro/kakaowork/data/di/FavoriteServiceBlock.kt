/*
 * Builds a FavoriteService for one account. The account is loaded through factory's DAO; if none
 * is found, a proxy is returned whose every call throws. Otherwise the HTTP endpoint for the
 * account's space is resolved through outer. Retrofit is then built with a scalars converter, a
 * Jackson converter wrapped in E3Converter, and a Nero call adapter. The DAO lookup suspends, so
 * invoke must run inside a coroutine.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.FavoriteService
import java.lang.reflect.Proxy
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class FavoriteServiceBlock(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val outer: ServiceFactoryFactory,
) {
    /**
     * Both branches return something typed as FavoriteService: either the failing proxy or the
     * Retrofit-built service.
     */
    suspend operator fun invoke(): Any {
        val account = factory.accountDao.getAccount(accountId)
        return if (account == null) {
            // A null account does not throw here; the error is deferred until a service method is
            // called, and it carries cause.
            Proxy.newProxyInstance(
                FavoriteService::class.java.classLoader,
                arrayOf(FavoriteService::class.java),
                FavoriteBlockMissingAccountHandler(accountId, cause),
            ) as FavoriteService
        } else {
            // The endpoint provider comes from outer, not factory, and is keyed by the account's
            // space id.
            val endPoint = outer.lazyEndPointProvider.get()
            val endpoints = endPoint.endpoints(account.space.id)
            val httpEndPoint = endpoints.http
            val retrofitWithEndpoint: Retrofit.Builder = Retrofit.Builder()
                .apply {
                    // Retrofit tries converters in the order they were added, so scalar types are
                    // handled before the Jackson-based converter.
                    addConverterFactory(ScalarsConverterFactory.create())
                    // When isAllowEmpty is true, the shared allowEmptyObjectMapper replaces the
                    // factory's own mapper.
                    val defaultConverterFactory = if (isAllowEmpty) {
                        JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                    } else {
                        JacksonConverterFactory.create(factory.objectMapper)
                    }
                    // E3Converter receives providers for the account and space ids plus
                    // factory.secretGarden alongside the Jackson delegate.
                    addConverterFactory(
                        E3Converter(
                            delegate = defaultConverterFactory,
                            accountIdProvider = { accountId },
                            spaceIdProvider = { account.space.id },
                            secretGarden = factory.secretGarden,
                        ),
                    )
                    // isRestV2Service decides which Nero call adapter handles the service's return
                    // types.
                    if (isRestV2Service) {
                        addCallAdapterFactory(NeroV2CallAdapterFactory)
                    } else {
                        addCallAdapterFactory(NeroCallAdapterFactory)
                    }
                    baseUrl(httpEndPoint)
                }
            // Passes clientFactory and accountId along so the service is built for this account.
            retrofitWithEndpoint.createService(clientFactory, accountId, FavoriteService::class.java)
        }
    }
}
