/*
 * Creates the SpaceService to use for one account, suspending while the account is read from the
 * account DAO. A missing account yields a placeholder proxy whose every call throws, so the
 * failure shows up when a method is used, not at creation. Otherwise it builds a Retrofit service
 * against the HTTP endpoint of the account's space. The isAllowEmpty flag selects the object
 * mapper, and isRestV2Service selects the call adapter.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.SpaceService
import java.lang.reflect.Proxy
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal class SpaceServiceSuspendCreator(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val serviceFactoryFactory: ServiceFactoryFactory
) {

    suspend operator fun invoke(): Any {
        val account = this.factory.accountDao.getAccount(this.accountId)
        return if (account == null) {
            // Unknown account: every call on this proxy fails
            Proxy.newProxyInstance(
                SpaceService::class.java.classLoader,
                arrayOf(SpaceService::class.java),
                SpaceCreatorNotFoundHandler(
                    accountId = this.accountId,
                    cause = this.cause
                )
            ) as SpaceService
        } else {
            // Endpoints are looked up by the account's space id through a lazy provider, and their
            // http address becomes the base URL below.
            val apiEndpoints = this.serviceFactoryFactory.lazyEndPointProvider.get().endpoints(account.space.id)
            val retrofit = Retrofit.Builder().apply {
                // Scalar converters come first because Retrofit tries converter factories in
                // order.
                addConverterFactory(ScalarsConverterFactory.create())
                addConverterFactory(
                    E3Converter(
                        delegate = JacksonConverterFactory.create(
                            if (this@SpaceServiceSuspendCreator.isAllowEmpty)
                                NeroObjectMapper.allowEmptyObjectMapper
                            else this@SpaceServiceSuspendCreator.factory.objectMapper
                        ),
                        accountIdProvider = { this@SpaceServiceSuspendCreator.accountId },
                        spaceIdProvider = { account.space.id },
                        secretGarden = this@SpaceServiceSuspendCreator.factory.secretGarden,
                    )
                )
                // The V2 call adapter is added only for services flagged as REST V2; every other
                // service gets NeroCallAdapterFactory.
                if (this@SpaceServiceSuspendCreator.isRestV2Service) {
                    addCallAdapterFactory(NeroV2CallAdapterFactory)
                } else {
                    addCallAdapterFactory(NeroCallAdapterFactory)
                }
            }
            retrofit.baseUrl(apiEndpoints.http)
            retrofit.createService(this.clientFactory, this.accountId, SpaceService::class.java)
        }
    }
}
