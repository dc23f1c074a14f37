/*
 * Supplies a DepartmentService implementation for an account as a JDK dynamic proxy, cached in the
 * shared serviceMap of ServiceFactoryFactory under a key made of the DepartmentService class and
 * the account id. The proxy routes each call to DepartmentServiceProxyHandler, which receives the
 * account id, the flags read from annotations and a prepared exception.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.DepartmentService
import java.lang.reflect.Proxy

class DesignatedDepartmentServiceFactory<T>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory
) : ServiceFactory<T> {

    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T = serviceFactoryFactory.serviceMap.getOrPut(
        ServiceFactoryFactory.ServiceKey(DepartmentService::class.java, accountId)
    ) {
        val isRestV2Service = DepartmentService::class.java.annotations.any { it is UseV2 }
        val isAllowEmpty = DepartmentService::class.java.annotations.any { it is AllowEmpty }
        val cause = IllegalArgumentException(
            "account is not exist $accountId"
        )

        Proxy.newProxyInstance(
            DepartmentService::class.java.classLoader,
            arrayOf(DepartmentService::class.java),
            DepartmentServiceProxyHandler(
                factory = serviceFactoryFactory,
                outerFactory = serviceFactoryFactory,
                accountId = accountId,
                isAllowEmpty = isAllowEmpty,
                clientFactory = clientFactory,
                isRestV2Service = isRestV2Service,
                cause = cause,
            )
        ) as DepartmentService
    } as T
}
