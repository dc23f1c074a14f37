/*
 * Serves a SuggestService for one account as a dynamic proxy, cached in the shared serviceMap
 * under the (SuggestService, accountId) key, so repeated create calls for that account return the
 * same proxy. Each call on the proxy goes through SuggestServiceInvocationHandler, which builds
 * the real Retrofit service when the call is made. The AllowEmpty and UseV2 annotations on the
 * SuggestService interface choose its JSON mapper and call adapter.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.SuggestService

import java.lang.reflect.Proxy

class SuggestServiceFactory<T>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory,
) : ServiceFactory<T> {

    /**
     * The cast to T is unchecked because of erasure, so a T other than SuggestService fails only
     * where the caller uses the result; the cause exception is created once, when the proxy is
     * first cached.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T = serviceFactoryFactory.serviceMap.getOrPut(
        key = ServiceFactoryFactory.ServiceKey(SuggestService::class.java, accountId),
        defaultValue = {
            Proxy.newProxyInstance(
                SuggestService::class.java.classLoader,
                arrayOf<Class<*>>(SuggestService::class.java),
                SuggestServiceInvocationHandler(
                    serviceFactoryFactory = serviceFactoryFactory,
                    accountId = accountId,
                    isAllowEmpty = SuggestService::class.java.annotations.any { it is AllowEmpty },
                    clientFactory = clientFactory,
                    isRestV2Service = SuggestService::class.java.annotations.any { it is UseV2 },
                    cause = IllegalArgumentException("account is not exist $accountId"),
                ),
            ) as SuggestService
        },
    ) as T
}
