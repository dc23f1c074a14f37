/*
 * Hands out one cached WorkboardService proxy per account, stored in factory.serviceMap under the
 * service class and account id, so repeat create calls for an account return the same object. On
 * the first call for an account, it reads the UseV2 and AllowEmpty annotations from
 * WorkboardService and passes them to WorkboardServiceInvocationHandler.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.WorkboardService
import java.lang.reflect.Proxy

class WorkboardServiceFactory<T>(
    private val factory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory,
) : ServiceFactory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T {
        return factory.serviceMap.getOrPut(ServiceFactoryFactory.ServiceKey(WorkboardService::class.java, accountId)) {
            val isRestV2Service = WorkboardService::class.java.annotations.any { it is UseV2 }
            val isAllowEmpty = WorkboardService::class.java.annotations.any { it is AllowEmpty }
            // Built here so its stack trace records the call site of create.
            val cause = IllegalArgumentException(
                "account is not exist $accountId"
            )
            Proxy.newProxyInstance(
                WorkboardService::class.java.classLoader,
                arrayOf(WorkboardService::class.java),
                WorkboardServiceInvocationHandler(factory, accountId, isAllowEmpty, clientFactory, isRestV2Service, cause, factory)
            ) as WorkboardService
        } as T
    }
}
