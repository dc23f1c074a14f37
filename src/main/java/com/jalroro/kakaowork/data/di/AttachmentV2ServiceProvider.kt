/*
 * Creates an AttachmentV2Service proxy for each account and caches it, with its calls handled by
 * AttachmentV2InvocationHandler; the annotation lookups and the missing-account exception are
 * prepared once, when the proxy is made.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AttachmentV2Service
import java.lang.reflect.Proxy

class AttachmentV2ServiceProvider<T> internal constructor(
    private val factoryFactory: ServiceFactoryFactory,
    private val okHttpClientFactory: OkHttpClientFactory,
) : ServiceFactory<T> {

    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T {
        // serviceMap is keyed by interface class and accountId, so repeated create calls for one
        // account return the same proxy.
        return factoryFactory.serviceMap.getOrPut(
            ServiceFactoryFactory.ServiceKey(AttachmentV2Service::class.java, accountId)
        ) {
            // UseV2 and AllowEmpty are read from the interface itself, not from individual
            // methods.
            val v2Api = AttachmentV2Service::class.java.isAnnotationPresent(UseV2::class.java)
            val isAllowEmpty = AttachmentV2Service::class.java.isAnnotationPresent(AllowEmpty::class.java)
            Proxy.newProxyInstance(
                AttachmentV2Service::class.java.classLoader,
                arrayOf(AttachmentV2Service::class.java),
                AttachmentV2InvocationHandler(factoryFactory, accountId, isAllowEmpty, okHttpClientFactory, v2Api, IllegalArgumentException(
                    "account is not exist $accountId"
                ), factoryFactory)
            )
        } as T
    }

}
