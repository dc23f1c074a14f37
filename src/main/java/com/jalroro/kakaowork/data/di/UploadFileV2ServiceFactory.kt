/*
 * Supplies a per-account UploadFile service as a dynamic proxy whose calls go to
 * UploadFileV2InvocationHandler. Proxies are cached in serviceFactoryFactory's serviceMap. The
 * interface's UseV2 and AllowEmpty annotations are read once for each new entry and passed to the
 * handler as flags.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AttachmentV2Service
import java.lang.reflect.Proxy

internal class UploadFileV2ServiceFactory<T>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory,
    private val baseUrl: String
) : ServiceFactory<T> {
    // Services are cached per account; a proxy is created on first request.
    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T {
        // The key pairs the UploadFile class with accountId, so a repeat call for the same account
        // returns the cached proxy and skips the block.
        return serviceFactoryFactory.serviceMap.getOrPut(
            ServiceFactoryFactory.ServiceKey(
                clazz = AttachmentV2Service.UploadFile::class.java,
                accountId = accountId
            )
        ) {
            // The annotations are read from the interface type itself, not from its methods.
            val isRestV2Service = AttachmentV2Service.UploadFile::class.java.annotations.any { it is UseV2 }
            val isAllowEmpty = AttachmentV2Service.UploadFile::class.java.annotations.any { it is AllowEmpty }
            // This exception is created up front and handed to the handler as its cause; its
            // message carries the account id.
            val accountIdValidationException = IllegalArgumentException("account is not exist $accountId")
            val handler =
                UploadFileV2InvocationHandler(
                    factory = serviceFactoryFactory,
                    endpointFactory = serviceFactoryFactory,
                    cause = accountIdValidationException,
                    accountId = accountId,
                    isAllowEmpty = isAllowEmpty,
                    clientFactory = clientFactory,
                    isRestV2Service = isRestV2Service,
                    baseUrl = baseUrl
                )
            // The proxy implements only UploadFile, and the cast to T is unchecked, so T must be
            // that interface for callers to use the result.
            Proxy.newProxyInstance(
                AttachmentV2Service.UploadFile::class.java.classLoader,
                arrayOf(AttachmentV2Service.UploadFile::class.java),
                handler
            ) as AttachmentV2Service.UploadFile
        } as T
    }
}
