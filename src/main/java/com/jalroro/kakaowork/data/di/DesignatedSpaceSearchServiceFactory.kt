/*
 * Builds a SearchService proxy for one account and stores it in the service map shared through
 * ServiceFactoryFactory, so later create calls for the same key get the cached proxy back. Calls
 * on the proxy go to SearchServiceInvocationHandler. That handler receives the account, the HTTP
 * client factory and two flags read from SearchService's own annotations.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.SearchService
import java.lang.reflect.Proxy

internal class DesignatedSpaceSearchServiceFactory<T>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory
) : ServiceFactory<T> {

    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T {
        val serviceMap = serviceFactoryFactory.serviceMap
        // The key pairs the SearchService class with the account id, and the cast lets the
        // interface class fit the key's Class<Any> parameter.
        val key = ServiceFactoryFactory.ServiceKey(SearchService::class.java as Class<Any>, accountId)
        // One service proxy is cached per account
        return serviceMap.getOrPut(key) {
            // Both annotation flags are read only when the proxy is first built, so they stay
            // fixed for as long as that proxy is cached.
            val isRestV2Service = SearchService::class.java.annotations.any { annotation -> annotation is UseV2 }
            val isAllowEmpty = SearchService::class.java.annotations.any { annotation -> annotation is AllowEmpty }
            // The exception is created here but not thrown; the handler receives it for use as a
            // cause.
            val cause = IllegalArgumentException("account is not exist $accountId")
            Proxy.newProxyInstance(
                SearchService::class.java.classLoader,
                arrayOf(SearchService::class.java),
                SearchServiceInvocationHandler(
                    factory = serviceFactoryFactory,
                    accountId = accountId,
                    isAllowEmpty = isAllowEmpty,
                    clientFactory = clientFactory,
                    isRestV2Service = isRestV2Service,
                    cause = cause,
                )
            ) as SearchService
        } as T
    }
}
