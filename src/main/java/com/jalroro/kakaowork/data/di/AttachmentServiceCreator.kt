/*
 * Builds the AttachmentService for one account each time it is invoked. The account is looked up
 * first. If it is absent, the result is a proxy whose every call throws. Otherwise a Retrofit
 * service is assembled: the base URL comes from the account's space, the Jackson mapper is chosen
 * by isAllowEmpty, and the call adapter by isRestV2Service.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AttachmentService
import java.lang.reflect.Proxy
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal class AttachmentServiceCreator(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val serviceFactoryFactory: ServiceFactoryFactory,
) {
    suspend operator fun invoke(): Any {
        val accountEntity = factory.accountDao.getAccount(accountId)
        // A missing account does not fail here. The error surfaces only when a method is called on
        // the returned proxy, as an IllegalStateException chained to cause.
        if (accountEntity == null) {
            return Proxy.newProxyInstance(
                AttachmentService::class.java.classLoader,
                arrayOf<Class<*>>(AttachmentService::class.java),
                SuspendAccountMissingHandler(accountId, cause),
            ) as AttachmentService
        }

        val spaceId = accountEntity.space.id
        // The DAO and mappers come from factory, but the endpoint provider comes from
        // serviceFactoryFactory. The host is the http entry of the space's endpoints.
        val domain = serviceFactoryFactory.lazyEndPointProvider.get().endpoints(spaceId).http
        // Retrofit consults converters in the order they are added, so ScalarsConverterFactory
        // gets first chance at plain string and primitive bodies. Everything else falls to
        // E3Converter wrapping Jackson.
        val retrofit = Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(
                E3Converter(
                    delegate = if (isAllowEmpty) {
                        JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                    } else {
                        JacksonConverterFactory.create(factory.objectMapper)
                    },
                    accountIdProvider = { accountId },
                    spaceIdProvider = { accountEntity.space.id },
                    secretGarden = factory.secretGarden,
                )
            )
            .apply {
                if (isRestV2Service) {
                    addCallAdapterFactory(NeroV2CallAdapterFactory)
                } else {
                    addCallAdapterFactory(NeroCallAdapterFactory)
                }
            }
            .baseUrl(domain)

        return retrofit.createService(clientFactory, accountId, AttachmentService::class.java)
    }
}
