/*
 * Keeps one SpaceService proxy per account in the shared serviceMap, keyed by the SpaceService
 * class and the account id. Creating the proxy builds no Retrofit client. It passes the flags read
 * from SpaceService's annotations, and a prepared cause, to SpaceServiceInvocationHandler.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.SpaceService
import java.lang.reflect.Proxy

/**
 * The final cast to T is unchecked, so a T other than SpaceService or a supertype fails only where
 * the caller uses the result.
 */
class SpaceServiceFactory<T>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory
) : ServiceFactory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T {
        // getOrPut runs the block only for a key not yet present, so repeated create calls for the
        // same account return the same proxy.
        return serviceFactoryFactory.serviceMap.getOrPut(
            ServiceFactoryFactory.ServiceKey(
                SpaceService::class.java,
                accountId
            )
        ) {
            val isRestV2Service = SpaceService::class.java.annotations.any { it is UseV2 }
            val isAllowEmpty = SpaceService::class.java.annotations.any { it is AllowEmpty }
            // One cause per proxy, reused for every missing-account failure.
            val cause =
                IllegalArgumentException("account is not exist $accountId")
            Proxy.newProxyInstance(
                SpaceService::class.java.classLoader,
                arrayOf<Class<*>>(SpaceService::class.java),
                SpaceServiceInvocationHandler(
                    serviceFactoryFactory,
                    accountId,
                    isAllowEmpty,
                    clientFactory,
                    isRestV2Service,
                    cause
                )
            ) as SpaceService
        } as T
    }
}
