/*
 * Builds a FriendService bound to one account. It reads the account from factory.accountDao and
 * uses its space id to pick the HTTP endpoint. If the account is missing, it returns a proxy
 * backed by FriendServiceNotExistHandlerAlt, so the failure surfaces on the first method call
 * rather than here. Otherwise it configures Retrofit the same way as FriendServiceCreator and
 * passes the builder to createService with the client factory and account id.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.FriendService
import java.lang.reflect.Proxy
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class FriendServiceLoader(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException
) {
    suspend operator fun invoke(): FriendService {
        val db = factory.accountDao
        // Every method on this proxy throws, including toString and equals. Callers get a usable
        // object now and an IllegalStateException when they first use it.
        val entity = db.getAccount(accountId) ?: return Proxy.newProxyInstance(
            FriendService::class.java.classLoader,
            arrayOf(FriendService::class.java),
            FriendServiceNotExistHandlerAlt(accountId, cause)
        ) as FriendService
        val provider = factory.lazyEndPointProvider
        val spaceId = entity.space.id
        val endpointVO = provider.get().endpoints(spaceId)

        val retrofitBuilder = Retrofit.Builder().apply {
            addConverterFactory(ScalarsConverterFactory.create())
            // Scalars come before E3Converter because Retrofit uses the first factory that accepts
            // a type.
            addConverterFactory(
                E3Converter(
                    delegate = if (isAllowEmpty) {
                        JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                    } else {
                        JacksonConverterFactory.create(factory.objectMapper)
                    },
                    accountIdProvider = { accountId },
                    spaceIdProvider = { entity.space.id },
                    secretGarden = factory.secretGarden,
                )
            )
            if (isRestV2Service) {
                addCallAdapterFactory(NeroV2CallAdapterFactory)
            } else {
                addCallAdapterFactory(NeroCallAdapterFactory)
            }
            baseUrl(endpointVO.http)
        }

        return retrofitBuilder.createService(clientFactory, accountId, FriendService::class.java)
    }

}
