/*
 * Hands out one cached upload-file proxy per account. The proxy is stored in the owner's shared
 * service map, so later requests for the same account get the same instance. The handler built
 * here carries everything the loader needs to make the real Retrofit service on each call.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AttachmentService

import java.lang.reflect.Proxy

class UploadFileServiceFactory<T>(
    private val owner: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory,
    private val baseUrl: String,
) : ServiceFactory<T> {
    /**
     * The key pairs the upload interface with the account, so each account gets its own proxy and
     * a repeated account reuses the stored one.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T =
        owner.serviceMap.getOrPut(
            ServiceFactoryFactory.ServiceKey(
                clazz = AttachmentService.UploadFile::class.java,
                accountId = accountId,
            ),
        ) {
            // Both flags are read once from annotations on the interface itself, not on its
            // methods, and are fixed for this proxy's lifetime.
            val isRestV2Service =
                AttachmentService.UploadFile::class.java.annotations.any { it is UseV2 }
            val isAllowEmpty =
                AttachmentService.UploadFile::class.java.annotations.any { it is AllowEmpty }
            // Built now but only thrown if the account lookup later finds nothing.
            val cause = IllegalArgumentException("account is not exist $accountId")
            Proxy.newProxyInstance(
                AttachmentService.UploadFile::class.java.classLoader,
                arrayOf(AttachmentService.UploadFile::class.java),
                UploadFileInvocationHandler(
                    factory = owner,
                    accountId = accountId,
                    isAllowEmpty = isAllowEmpty,
                    clientFactory = clientFactory,
                    isRestV2Service = isRestV2Service,
                    cause = cause,
                    owner = owner,
                    baseUrl = baseUrl,
                ),
            )
        } as T
}
