/*
 * Builds one BotService per account as a dynamic proxy and caches it in the serviceMap shared
 * through ServiceFactoryFactory, keyed by the BotService class and the account id. On a cache miss
 * it reads the interface annotations, hands them with the account and clients to a
 * BotServiceInvocationHandler, and stores the proxy for later calls.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.BotService
import java.lang.reflect.Proxy

class BotServiceFactory<T : BotService>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory,
) : ServiceFactory<T> {
    override fun create(accountId: AccountId): T {
        val key = ServiceFactoryFactory.ServiceKey(BotService::class.java, accountId)
        @Suppress("UNCHECKED_CAST")
        val cache = serviceFactoryFactory.serviceMap[key] as? T
        if (cache == null) {
            // Both flags come from annotations on the BotService interface itself, so every
            // account gets the same values.
            val useV2 = BotService::class.java.annotations.any { it is UseV2 }
            val allowEmpty = BotService::class.java.annotations.any { it is AllowEmpty }
            // The exception is created up front and given to the handler as a ready cause for a
            // missing account.
            val cause = IllegalArgumentException("account is not exist $accountId")
            val service = Proxy.newProxyInstance(
                BotService::class.java.classLoader,
                arrayOf(BotService::class.java),
                BotServiceInvocationHandler(serviceFactoryFactory, accountId, allowEmpty, clientFactory, useV2, cause, serviceFactoryFactory),
            ) as BotService

            // Storing before returning makes later create calls for the same account return this
            // same proxy instance.
            serviceFactoryFactory.serviceMap[key] = service

            @Suppress("UNCHECKED_CAST")
            return service as T
        }
        return cache
    }
}
