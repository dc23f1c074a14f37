/*
 * Builds a Retrofit-backed DepartmentService for one account, looking the account up in the
 * account DAO on every createService call. If no account is stored, it returns a dynamic proxy
 * whose handler throws on any call. Otherwise it resolves the HTTP endpoint of the account's
 * space, registers a scalars converter ahead of a Jackson converter wrapped in E3Converter, and
 * picks one of two call adapter factories. The builder is then finished with the client factory
 * and account id, so each call yields a new service instance.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.DepartmentService
import java.lang.reflect.Proxy
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Suppress("LongParameterList")
class DepartmentServiceCreator(
    private val factory: ServiceFactoryFactory,
    private val outerFactory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
) {
    suspend fun createService(): DepartmentService {
        // Without a stored account, hand out a stand-in whose every call fails
        val accountEntity = factory.accountDao.getAccount(accountId)
            ?: return Proxy.newProxyInstance(
                DepartmentService::class.java.classLoader,
                arrayOf(DepartmentService::class.java),
                DepartmentServiceFallbackHandler(accountId, cause),
            ) as DepartmentService

        // The base URL depends on the account's space id, so it can only be resolved after the
        // lookup succeeds.
        val url = outerFactory.lazyEndPointProvider.get()
            .endpoints(accountEntity.space.id).http

        val retrofitBuilder = Retrofit.Builder().apply {
            // Retrofit uses the first converter that accepts a type, so String and primitive
            // bodies go through scalars before reaching the Jackson-based converter.
            converterFactories().add(ScalarsConverterFactory.create())
            converterFactories().add(
                E3Converter(
                    delegate = JacksonConverterFactory.create(
                        if (isAllowEmpty) {
                            // When isAllowEmpty is true, the allow-empty mapper replaces the
                            // shared mapper from factory.
                            NeroObjectMapper.allowEmptyObjectMapper
                        } else {
                            factory.objectMapper
                        },
                    ),
                    accountIdProvider = { accountId },
                    spaceIdProvider = { accountEntity.space.id },
                    secretGarden = factory.secretGarden,
                ),
            )
            // V2 services get NeroV2CallAdapterFactory; all others get NeroCallAdapterFactory.
            if (isRestV2Service) {
                addCallAdapterFactory(NeroV2CallAdapterFactory)
            } else {
                addCallAdapterFactory(NeroCallAdapterFactory)
            }
            baseUrl(url)
        }

        return retrofitBuilder.createService(clientFactory, accountId, DepartmentService::class.java)
    }
}
