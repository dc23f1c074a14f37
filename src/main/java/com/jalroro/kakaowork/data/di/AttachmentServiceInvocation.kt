/*
 * Performs one AttachmentService call on behalf of a proxy: it resolves the account, builds a
 * service for it, then replays the intercepted method on that service. The constructor carries the
 * intercepted method, its raw arguments and the continuation to resume. The Retrofit setup mirrors
 * AttachmentServiceCreator. A fresh Retrofit instance and service are built on every invoke, and
 * nothing is kept between calls.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AttachmentService
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal class AttachmentServiceInvocation(
    private val method: Method,
    private val args: Array<out Any?>,
    private val cont: Continuation<*>,
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val serviceFactoryFactory: ServiceFactoryFactory
) {
    suspend operator fun invoke(): Any? {
        val accountEntity = factory.accountDao.getAccount(accountId)
        // With no stored account the call is still replayed, but on a proxy driven by
        // AccountMissingHandler instead of Retrofit.
        val service: Any = if (accountEntity == null) {
            Proxy.newProxyInstance(
                AttachmentService::class.java.classLoader,
                arrayOf<Class<*>>(AttachmentService::class.java),
                AccountMissingHandler(accountId, cause)
            ) as AttachmentService
        } else {
            val spaceId = accountEntity.space.id
            val domain = serviceFactoryFactory.lazyEndPointProvider.get().endpoints(spaceId).http
            // Scalars are tried before the E3Converter-wrapped Jackson factory, whose mapper
            // depends on isAllowEmpty.
            val retrofit = Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(
                    E3Converter(
                        delegate = if (isAllowEmpty) JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                        else JacksonConverterFactory.create(factory.objectMapper),
                        accountIdProvider = { accountId },
                        spaceIdProvider = { accountEntity.space.id },
                        secretGarden = factory.secretGarden,
                    )
                )
                .apply {
                    if (isRestV2Service)
                        addCallAdapterFactory(NeroV2CallAdapterFactory)
                    else
                        addCallAdapterFactory(NeroCallAdapterFactory)
                }
                .baseUrl(domain)
            retrofit.createService(clientFactory, accountId, AttachmentService::class.java)
        }
        // The last proxied argument is the caller's continuation; cont is passed in its place.
        return try {
            // For a call like upload(a, b, callerCont) this passes (a, b, cont). So args must end
            // with a continuation, or a real argument is dropped.
            method.invoke(service, *args.dropLast(1).toTypedArray(), cont)
        } catch (e: InvocationTargetException) {
            // Unwrapping the reflection wrapper lets callers catch the exception the service
            // method itself threw, rather than InvocationTargetException.
            throw e.targetException ?: e
        }
    }
}
