/*
 * Supplies ConversationService.UploadFile implementations per account as dynamic proxies whose
 * calls go to ConversationUploadFileInvocationHandler. Each proxy is stored in the
 * ServiceFactoryFactory's shared serviceMap, keyed by interface and account. A later create for
 * the same account returns the stored instance instead of building another. The result is cast
 * unchecked to T.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import java.lang.reflect.Proxy

class ConversationUploadFileServiceFactory<T>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory
) : ServiceFactory<T> {

    // Builds one proxy per service and account and caches it in the service map.
    override fun create(accountId: AccountId): T {
        val serviceMap = serviceFactoryFactory.serviceMap
        val key = ServiceFactoryFactory.ServiceKey(ConversationService.UploadFile::class.java, accountId)
        val factory = serviceFactoryFactory
        val factory1 = clientFactory
        // On a cache hit the stored object is returned as is; the annotations below are read only
        // when a new proxy is built.
        return (serviceMap[key] ?: run {
            // Both flags come from annotations on the UploadFile interface itself, not on its
            // methods.
            val isRestV2Service = ConversationService.UploadFile::class.java.annotations.any { it is UseV2 }
            val isAllowEmpty = ConversationService.UploadFile::class.java.annotations.any { it is AllowEmpty }
            val cause = IllegalArgumentException("account is not exist " + accountId)
            // The exception is created but not thrown here. The same ServiceFactoryFactory is
            // passed as both the first and the last handler argument.
            ConversationUploadFileInvocationHandler(factory, accountId, isAllowEmpty, factory1, isRestV2Service, cause, factory)
                .let {
                    Proxy.newProxyInstance(
                        ConversationService.UploadFile::class.java.classLoader,
                        arrayOf(ConversationService.UploadFile::class.java),
                        it
                    ) as ConversationService.UploadFile
                }
                .also { serviceMap[key] = it }
        }) as T
    }
}
