/*
 * Builds, for one account, a dynamic proxy of AttachmentService and returns it cast to T. The
 * proxy is cached in the owner's serviceMap under a ServiceKey of the interface class and account
 * id, so later create calls for the same account get the same instance back. The proxy does no
 * network work itself: each call goes to AttachmentServiceInvocationHandler, which builds the real
 * Retrofit service when the call arrives.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AttachmentService
import java.lang.reflect.Proxy

class AttachmentServiceFactory<T>(
    private val owner: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory,
) : ServiceFactory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T {
        return owner
            .serviceMap
            .run {
                val factory = owner
                val factory1 = clientFactory
                // getOrPut runs the block only when no proxy is stored for this interface and
                // account pair yet.
                getOrPut(ServiceFactoryFactory.ServiceKey(AttachmentService::class.java, accountId)) {
                    // The AllowEmpty and UseV2 flags are read from annotations on the
                    // AttachmentService interface itself, not from its methods, so they apply to
                    // every call.
                    Proxy.newProxyInstance(
                        AttachmentService::class.java.classLoader,
                        arrayOf(AttachmentService::class.java),
                            AttachmentServiceInvocationHandler(
                                factory = factory,
                                accountId = accountId,
                                isAllowEmpty = AttachmentService::class
                                    .java
                                    .annotations
                                    .any { it is AllowEmpty },
                                clientFactory = factory1,
                                isRestV2Service = AttachmentService::class
                                    .java
                                    .annotations
                                    .any { it is UseV2 },
                                cause = IllegalArgumentException("account is not exist $accountId"),
                                owner = factory,
                            )
                    ) as AttachmentService
                }
            } as T
    }
}
