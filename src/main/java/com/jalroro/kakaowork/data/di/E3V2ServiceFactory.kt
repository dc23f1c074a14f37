/*
 * Builds and caches one dynamic proxy for E3V2Service per account, keyed by the service class and
 * account id in the shared serviceMap owned by factoryFactory. On a cache miss it reads the UseV2
 * and AllowEmpty annotations from the interface, and passes those flags, the client factory and a
 * prebuilt IllegalArgumentException to an E3V2ServiceHandler. That handler receives every method
 * call on the proxy. The new proxy is stored before it is returned, so later calls for the same
 * account reuse it.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.E3V2Service
import java.lang.reflect.Proxy

class E3V2ServiceFactory<T>(private val factoryFactory: ServiceFactoryFactory, private val clientFactory: OkHttpClientFactory) :
    ServiceFactory<T> {
    override fun create(accountId: AccountId): T {
        val serviceMap = factoryFactory.serviceMap
        val key = ServiceFactoryFactory.ServiceKey(E3V2Service::class.java, accountId)

        // One proxy per service and account; each call is dispatched by E3V2ServiceHandler.
        @Suppress("UNCHECKED_CAST")
        return serviceMap[key] as? T ?: run {
            // The annotations are read from the interface type itself, not from individual
            // methods, so one flag applies to every method of the service.
            val isRestV2Service = E3V2Service::class.java.annotations.any {
                it is UseV2
            }
            val isAllowEmpty = E3V2Service::class.java.annotations.any {
                it is AllowEmpty
            }
            (Proxy.newProxyInstance(
                E3V2Service::class.java.classLoader, arrayOf(
                    E3V2Service::class.java
                ), E3V2ServiceHandler(
                    factoryFactory,
                    accountId,
                    isAllowEmpty,
                    clientFactory,
                    isRestV2Service,
                    IllegalArgumentException(
                        "account is not exist $accountId"
                    ),
                    factoryFactory
                )
            ) as E3V2Service
                    ).also {
                    // The proxy is cached under the same key that was looked up above, so the next
                    // create for this account returns it.
                    serviceMap[key] = it
                }
        } as T
    }
}
