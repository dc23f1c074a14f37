/*
 * Creates, and caches per account, a JDK dynamic proxy implementing WorkboardAttachmentService
 * whose calls go to a WorkboardAttachmentInvocationHandler. The proxy is stored in the
 * ServiceFactoryFactory's shared serviceMap, keyed by interface and account, so repeated create
 * calls for one account return the same instance.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.WorkboardAttachmentService

import java.lang.reflect.Proxy

internal class WorkboardAttachmentServiceFactory<T>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory,
) : ServiceFactory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T {
        val key = ServiceFactoryFactory.ServiceKey(
            WorkboardAttachmentService::class.java,
            accountId
        )
        // The block runs only on a cache miss. UseV2 and AllowEmpty are looked up on the
        // interface's own annotations, not its methods, and are handed to the handler as flags.
        val ret = serviceFactoryFactory.serviceMap.getOrPut(key) {
            val isRestV2Service = WorkboardAttachmentService::class.java.annotations.any { it is UseV2 }
            val isAllowEmpty = WorkboardAttachmentService::class.java.annotations.any { it is AllowEmpty }
            val cause = IllegalArgumentException("account is not exist $accountId")
            Proxy.newProxyInstance(
                WorkboardAttachmentService::class.java.classLoader,
                arrayOf(WorkboardAttachmentService::class.java),
                WorkboardAttachmentInvocationHandler(
                    serviceFactoryFactory,
                    accountId,
                    isAllowEmpty,
                    clientFactory,
                    isRestV2Service,
                    cause,
                ),
            ) as WorkboardAttachmentService
        }
        // This cast is unchecked, so a mismatched T fails only where the caller uses the result.
        return ret as T
    }
}
