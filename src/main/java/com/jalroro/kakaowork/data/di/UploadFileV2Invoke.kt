/*
 * Performs one UploadFileV2 call for an account by reflection. It builds a Retrofit service
 * against the account's space endpoint, or a proxy that always fails when the account is unknown.
 * It then invokes the given method on that service with the caller's continuation swapped for v.
 * Nothing is cached, so every call rebuilds the Retrofit instance and the service.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

suspend fun invokeUploadFileV2(
    it: Method,
    args: Array<out Any?>,
    v: Any?,
    accountId: AccountId,
    isAllowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    isRestV2Service: Boolean,
    cause: IllegalArgumentException,
    factory: ServiceFactoryFactory,
    outerFactory: ServiceFactoryFactory
): Any? {
    // A null from getAccount selects the failing proxy below, so the error surfaces when the
    // method is invoked, not during this lookup.
    val invoke = (factory.accountDao.getAccount(accountId)?.let { account ->
        val endpointProvider = outerFactory.lazyEndPointProvider.get()
        val endpoints = endpointProvider.endpoints(account.space.id)
        val url = endpoints.http
        val builder = Retrofit.Builder()
        // Retrofit consults converters in the order they were added, so the scalars converter
        // handles plain string and primitive bodies before the Jackson-backed converter sees them.
        builder.converterFactories().add(ScalarsConverterFactory.create())
        builder.converterFactories().add(
            E3Converter(
                delegate = if (isAllowEmpty) {
                    JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                } else {
                    JacksonConverterFactory.create(factory.objectMapper)
                },
                accountIdProvider = { accountId },
                spaceIdProvider = { account.space.id },
                secretGarden = factory.secretGarden,
            )
        )
        // This flag decides which call adapter wraps the service method return types.
        if (isRestV2Service) {
            builder.addCallAdapterFactory(NeroV2CallAdapterFactory)
        } else {
            builder.addCallAdapterFactory(NeroCallAdapterFactory)
        }
        builder.baseUrl(url)
        builder.createService(clientFactory, accountId, ConversationService.UploadFileV2::class.java)
    } ?: Proxy.newProxyInstance(
        ConversationService.UploadFileV2::class.java.classLoader,
        arrayOf(ConversationService.UploadFileV2::class.java),
        UploadFileV2NotExistHandler(accountId, cause)
    ) as ConversationService.UploadFileV2).let { service ->
        // The last original argument is the caller's continuation; it is replaced by the current one.
        try {
            // Example: for a method taking two values plus a continuation, args has three entries;
            // the first two are passed, then v.
            it.invoke(service, *args.dropLast(1).toTypedArray(), v)
        } catch (e: InvocationTargetException) {
            // Unwrapping lets callers catch the service's own exception instead of the reflection
            // wrapper.
            throw e.targetException
        }
    }
    return invoke
}
