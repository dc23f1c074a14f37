/*
 * Creates one WebMetaService proxy per account, backed by WebMetaProxyHandler, and caches it in
 * the shared serviceMap under a key of interface class and account id. Repeat calls for the same
 * account return the cached proxy. UseV2 and AllowEmpty on the interface choose the call adapter
 * and the Jackson mapper. The account is only looked up when a proxy method runs.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.WebService

import java.lang.reflect.Proxy

class WebMetaServiceFactory<T>(
    private val factory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory,
    private val url: String
) : ServiceFactory<T> {

    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T =
        factory.serviceMap.getOrPut(ServiceFactoryFactory.ServiceKey(WebService.WebMetaService::class.java, accountId)) {
            val useV2 = WebService.WebMetaService::class.java
                    .annotations
                    .any { it is UseV2 }
            val allowEmpty = WebService.WebMetaService::class.java
                    .annotations
                    .any { it is AllowEmpty }

            // Cause attached to the failure raised when the account does not exist
            val cause = IllegalArgumentException("account is not exist $accountId")

            Proxy.newProxyInstance(
                WebService.WebMetaService::class.java.classLoader,
                arrayOf(WebService.WebMetaService::class.java),
                WebMetaProxyHandler(factory, accountId, allowEmpty, clientFactory, useV2, cause, url)
            ) as WebService.WebMetaService
        } as T
}
