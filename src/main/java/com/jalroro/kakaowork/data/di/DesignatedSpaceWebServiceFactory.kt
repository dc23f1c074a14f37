/*
 * Builds one dynamic proxy implementing WebService per account and caches it in the serviceMap
 * shared through ServiceFactoryFactory. The cache key is the WebService class plus the account id,
 * so repeated create calls for the same account return the same proxy. Its handler receives flags
 * read from WebService's annotations and an exception naming the account.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.WebService
import java.lang.reflect.Proxy

class DesignatedSpaceWebServiceFactory<T>(
    private val factoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory
) : ServiceFactory<T> {
    override fun create(accountId: AccountId): T {
        @Suppress("UNCHECKED_CAST")
        return factoryFactory.serviceMap.getOrPut(ServiceFactoryFactory.ServiceKey(WebService::class.java, accountId)) {
            // The UseV2 and AllowEmpty flags are read from the interface itself, not from any
            // method, so one value applies to every call through the proxy.
            val isRestV2Service =
                WebService::class.java.annotations.find { it is UseV2 } != null
            val isAllowEmpty =
                WebService::class.java.annotations.find { it is AllowEmpty } != null
            val cause = IllegalArgumentException("account is not exist $accountId")
            Proxy.newProxyInstance(
                WebService::class.java.classLoader,
                arrayOf(WebService::class.java),
                DesignatedSpaceWebServiceHandler(
                    factoryFactory,
                    accountId,
                    isAllowEmpty,
                    clientFactory,
                    isRestV2Service,
                    cause,
                    factoryFactory
                )
            ) as WebService
        } as T
    }
}
