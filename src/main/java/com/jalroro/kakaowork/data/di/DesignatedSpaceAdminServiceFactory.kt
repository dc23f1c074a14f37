/*
 * Hands out one AdminService proxy per account, cached in factory.serviceMap, whose calls are
 * served by DesignatedSpaceAdminInvocationHandler. Annotations on AdminService set the flags that
 * choose the call adapter and object mapper the handler later uses.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AdminService

import java.lang.reflect.Proxy

internal class DesignatedSpaceAdminServiceFactory<T : Any>(
    private val factory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory,
) : ServiceFactory<T> {
    override fun create(accountId: AccountId): T {
        // The key always names AdminService, whatever T is, so every T gets the same cached entry
        // for a given account.
        val key = ServiceFactoryFactory.ServiceKey(AdminService::class.java, accountId)
        // The proxy and its handler are built only when the key is absent. Later calls for the
        // same account return the cached object.
        return factory.serviceMap.getOrPut(key) {
            val annotations = AdminService::class.java.annotations
            val isRestV2Service = annotations.any { it is UseV2 }
            val isAllowEmpty = annotations.any { it is AllowEmpty }
            // Built once here and kept as the cause of each missing-account error the handler
            // throws.
            val exception = IllegalArgumentException("account is not exist $accountId")
            Proxy.newProxyInstance(
                AdminService::class.java.classLoader,
                arrayOf(AdminService::class.java),
                DesignatedSpaceAdminInvocationHandler(
                    factory,
                    accountId,
                    isAllowEmpty,
                    clientFactory,
                    isRestV2Service,
                    exception,
                    factory,
                )
            ) as AdminService
        } as T
    }
}
