/*
 * Builds and caches one dynamic proxy of the upload interface per account, so repeated create
 * calls for the same account reuse the instance stored in the shared service map. How the proxy
 * behaves is left to a handler that receives the account, the shared factory, the HTTP client
 * factory and two flags read from the interface's annotations.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.UserService
import java.lang.reflect.Proxy

internal class UserUploadV2ServiceFactory<T : Any>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory,
) : ServiceFactory<T> {
    override fun create(accountId: AccountId): T {
        // The key pairs the upload interface class with the account id, whatever T is, and the
        // result is cast to T unchecked.
        val key = ServiceFactoryFactory.ServiceKey(UserService.UploadFileV2::class.java, accountId)

        @Suppress("UNCHECKED_CAST")
        return serviceFactoryFactory.serviceMap.getOrPut(key) {
            // Both flags come from the interface's own class annotations and are read only when a
            // new entry is built, so a cached proxy keeps the values it was created with.
            @Suppress("LocalVariableName") val use_V2 = UserService.UploadFileV2::class.java
                .annotations
                .any { it is UseV2 }

            @Suppress("LocalVariableName") val allow_Empty = UserService.UploadFileV2::class.java
                .annotations
                .any { it is AllowEmpty }

            // The exception is built once, when the entry is created, and the handler keeps it as
            // a cause.
            val cause = IllegalArgumentException("account is not exist $accountId")

            Proxy.newProxyInstance(
                UserService.UploadFileV2::class.java.classLoader,
                arrayOf(UserService.UploadFileV2::class.java),
                UserUploadV2ProxyHandler(
                    cause = cause,
                    isAllowEmpty = allow_Empty,
                    factory = serviceFactoryFactory,
                    clientFactory = clientFactory,
                    accountId = accountId,
                    isRestV2Service = use_V2,
                    owner = serviceFactoryFactory,
                ),
            ) as UserService.UploadFileV2
        } as T
    }
}
