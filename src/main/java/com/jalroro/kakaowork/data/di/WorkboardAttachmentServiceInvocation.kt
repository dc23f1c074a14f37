/*
 * Handles the suspend path of the Workboard attachment proxy. It looks up the account and builds a
 * Retrofit WorkboardAttachmentService against that account's space workboard endpoint. When the
 * account is absent, it builds a proxy on WorkboardMissingAccountHandler instead. It then calls
 * the method reflectively. The converter and call adapter setup mirrors the blocking Call path in
 * WorkboardAttachmentInvocationHandler, with the same flags choosing the mapper and the adapter.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.WorkboardAttachmentService
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation

/**
 * Resolves the Workboard attachment service for the account and invokes the given method on it,
 * passing the caller's continuation in place of the last argument.
 */
suspend fun invokeWorkboardAttachmentService(
    factory: ServiceFactoryFactory,
    accountId: AccountId,
    isAllowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    isRestV2Service: Boolean,
    cause: IllegalArgumentException,
    method: Method,
    args: Array<out Any?>,
    cont: Continuation<*>
): Any? {
    val account = factory.accountDao.getAccount(accountId)
    // A missing account does not throw here; the returned proxy lets
    // WorkboardMissingAccountHandler decide what each call does with the prepared cause.
    val service2 = if (account == null) {
        Proxy.newProxyInstance(
            WorkboardAttachmentService::class.java.classLoader,
            arrayOf(WorkboardAttachmentService::class.java),
            WorkboardMissingAccountHandler(accountId, cause)
        ) as WorkboardAttachmentService
    } else {
        val endPoint = factory.lazyEndPointProvider.get().endpoints(account.space.id).workboard
        // The scalars converter is added first so Retrofit picks it for String and primitive
        // bodies before E3Converter.
        val builder = Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(
                E3Converter(
                    delegate = if (isAllowEmpty)
                        JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                    else
                        JacksonConverterFactory.create(factory.objectMapper),
                    accountIdProvider = { accountId },
                    spaceIdProvider = { account.space.id },
                    secretGarden = factory.secretGarden,
                )
            )
            .apply {
                if (isRestV2Service) {
                    addCallAdapterFactory(NeroV2CallAdapterFactory)
                } else {
                    addCallAdapterFactory(NeroCallAdapterFactory)
                }
            }
            .baseUrl(endPoint)
        builder.createService(clientFactory, accountId, WorkboardAttachmentService::class.java)
    }
    return try {
        // For a method declared with one parameter id, args is [id, continuation]; dropLast(1)
        // leaves [id], and the call becomes invoke(service2, id, cont), so the service resumes the
        // proxy's caller directly.
        method.invoke(service2, *args.dropLast(1).toTypedArray(), cont)
    } catch (e: InvocationTargetException) {
        // Rethrowing the target exception lets the suspended caller see the service's own
        // exception rather than the reflection wrapper.
        throw e.targetException
    }
}
