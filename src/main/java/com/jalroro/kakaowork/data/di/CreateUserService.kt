/*
 * Turns an account id into a UserService: the account is looked up through the DAO on
 * serviceFactoryFactory, its space id picks the HTTP endpoint through loadAccount's endpoint
 * provider, and Retrofit is set up with converters and a call adapter before createService builds
 * the service with the client factory. When the lookup returns null, a reflective proxy is
 * returned instead, so callers still receive a UserService and see the failure only when they
 * invoke it.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.UserService

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal suspend fun createUserService(
    accountId: AccountId,
    allowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    useV2: Boolean,
    cause: IllegalArgumentException,
    serviceFactoryFactory: ServiceFactoryFactory,
    loadAccount: ServiceFactoryFactory,
): UserService {
    // A null account skips the whole Retrofit setup and falls through to the run block below.
    return serviceFactoryFactory.accountDao.getAccount(accountId)?.let { account ->
        val endpoints = loadAccount.lazyEndPointProvider.get().endpoints(account.space.id)
            
        Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(
                E3Converter(
                    delegate = if (allowEmpty) {
                        JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                    } else {
                        JacksonConverterFactory.create(serviceFactoryFactory.objectMapper)
                    },
                    accountIdProvider = { accountId },
                    spaceIdProvider = { account.space.id },
                    secretGarden = serviceFactoryFactory.secretGarden,
                ),
            )
            .apply {
                // useV2 decides which single Nero call adapter factory wraps the service's return
                // types.
                if (useV2) {
                    addCallAdapterFactory(NeroV2CallAdapterFactory)
                } else {
                    addCallAdapterFactory(NeroCallAdapterFactory)
                }
            }
                .baseUrl(endpoints.http)
                .createService(clientFactory, accountId, UserService::class.java)
    } ?: run {
        // Without a stored account every call fails.
        Proxy.newProxyInstance(
            UserService::class.java.classLoader,
            arrayOf(UserService::class.java),
            object : InvocationHandler {
                override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any {
                    // Proxy also routes toString, equals and hashCode through this handler, so
                    // even those throw, with the supplied cause chained for its stack trace.
                    throw IllegalStateException("account is not exist $accountId method=${method.name}", cause)
                }
            },
        ) as UserService
    }
}
