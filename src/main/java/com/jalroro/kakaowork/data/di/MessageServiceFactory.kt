/*
 * Builds one dynamic-proxy MessageService per account and caches it in the shared serviceMap of
 * serviceFactoryFactory, so later create calls for the same account return the same instance.
 * Calls on the proxy go to MessageServiceInvocationHandler, which is configured from the
 * interface-level UseV2 and AllowEmpty annotations.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.MessageService
import java.lang.reflect.Proxy

class MessageServiceFactory<T>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory,
) : ServiceFactory<T> {
    /**
     * The cast to T is unchecked, so a T other than MessageService only fails where the caller
     * uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T {
        return serviceFactoryFactory.serviceMap.getOrPut(ServiceFactoryFactory.ServiceKey(MessageService::class.java, accountId)) {
            // Only annotations on the MessageService interface itself are read, so both flags
            // apply to all of its methods and are computed only when the cache has no entry yet.
            val useV2 = MessageService::class.java.annotations.any { it is UseV2 }
            val allowEmpty = MessageService::class.java.annotations.any { it is AllowEmpty }
            Proxy.newProxyInstance(
                MessageService::class.java.classLoader,
                arrayOf(MessageService::class.java),
                MessageServiceInvocationHandler(
                    serviceFactoryFactory,
                    accountId,
                    allowEmpty,
                    clientFactory,
                    useV2,
                    IllegalArgumentException("account is not exist $accountId"),
                    serviceFactoryFactory,
                )
            ) as MessageService
        } as T
    }
}
