/*
 * Hands out one AgitService proxy per account, cached in the shared serviceMap under the
 * AgitService class paired with the account id, so later create calls for that account return the
 * same instance. On a cache miss, the UseV2 and AllowEmpty flags are read from the interface's own
 * annotations and passed, with a prepared account-missing exception, to AgitServiceHandler.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AgitService
import java.lang.reflect.Proxy

class AgitServiceFactory<T>(val serviceFactoryFactory: ServiceFactoryFactory, val clientFactory: OkHttpClientFactory) : ServiceFactory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T =
        serviceFactoryFactory.serviceMap.getOrPut(ServiceFactoryFactory.ServiceKey(AgitService::class.java, accountId)) {
            val useV2RestService = AgitService::class.java.annotations.any { it is UseV2 }
            val isAllowEmpty = AgitService::class.java.annotations.any { it is AllowEmpty }
            val accountMissingException = IllegalArgumentException("account is not exist $accountId")
            Proxy.newProxyInstance(
                AgitService::class.java.classLoader,
                arrayOf<Class<*>>(AgitService::class.java),
                AgitServiceHandler(serviceFactoryFactory, accountId, isAllowEmpty, clientFactory, useV2RestService, accountMissingException, serviceFactoryFactory)
            ) as AgitService
        } as T
}
