/*
 * Builds, for one account, a WebService on which a caller can invoke a non-suspending method. The
 * account is loaded first. Without it, a dynamic proxy backed by MissingAccountHandler stands in,
 * carrying the account id and the supplied exception. With it, a Retrofit builder is set up
 * against the HTTP endpoint of the account's space and turned into the service.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.WebService
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.Proxy

/**
 * Same service setup as DesignatedSpaceWebServiceSuspendCall, but returns the service so a
 * Call-returning method can be invoked on it.
 */
internal class DesignatedSpaceServiceBlock(
    private val factory:         ServiceFactoryFactory,
    private val accountId:       AccountId,
    private val isAllowEmpty:    Boolean,
    private val clientFactory:   OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause:           IllegalArgumentException,
    private val outerFactory: ServiceFactoryFactory,
) {
    suspend operator fun invoke(): WebService {
        val account = factory.accountDao.getAccount(accountId)

        return if (account == null) {
            Proxy.newProxyInstance(
                WebService::class.java.classLoader,
                arrayOf(WebService::class.java),
                MissingAccountHandler(accountId, cause)
            ) as WebService
        } else {
            // Endpoints come from outerFactory's provider, while the account lookup, object mapper
            // and secret garden come from factory.
            val endpoints = outerFactory.lazyEndPointProvider.get().endpoints(account.space.id)
            val httpEndpoint = endpoints.http
            // Retrofit asks converter factories in registration order, so scalar bodies are
            // handled by the scalars converter first and everything else by E3Converter.
            // isAllowEmpty chooses the allow-empty mapper over factory.objectMapper for the
            // Jackson delegate that E3Converter wraps.
            val builder = Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(E3Converter(
                delegate = if (isAllowEmpty) JacksonConverterFactory.create(
                NeroObjectMapper.allowEmptyObjectMapper) else JacksonConverterFactory.create(factory.objectMapper),
                accountIdProvider = { accountId },
                spaceIdProvider = { account.space.id },
                secretGarden = factory.secretGarden,
            ))
            // Only one call adapter is registered, and isRestV2Service decides which.
            if (isRestV2Service) {
                builder.addCallAdapterFactory(NeroV2CallAdapterFactory)
            } else {
                builder.addCallAdapterFactory(NeroCallAdapterFactory)
            }
            builder.baseUrl(httpEndpoint)
            builder.createService(clientFactory, accountId, WebService::class.java)
        }
    }
}
