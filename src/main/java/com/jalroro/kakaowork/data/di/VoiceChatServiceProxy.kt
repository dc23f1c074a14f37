/*
 * Runs one suspend call on an account's voice service by looking up the account, building a
 * Retrofit-backed service for it, and invoking the requested method through reflection with the
 * caller's continuation. When the account is missing, a proxy that throws on any call is used
 * instead, so the failure comes out of the invoked method. The two flags choose the Jackson object
 * mapper and the call adapter.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.VoiceService
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation

internal suspend fun invokeVoiceChatServiceProxy(
    method: Method,
    args: Array<out Any?>,
    cont: Continuation<*>,
    cause: IllegalArgumentException,
    accountId: AccountId,
    factory: ServiceFactoryFactory,
    isAllowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    isRestV2Service: Boolean,
): Any? {
    // The account is looked up and the service is rebuilt on every call, so a later change to the
    // account is seen by the next call.
    val entity = factory.accountDao.getAccount(accountId)
    val service = if (entity == null) {
        // Without an account every call on this service fails.
        Proxy.newProxyInstance(
            VoiceService::class.java.classLoader,
            arrayOf(VoiceService::class.java),
            VoiceChatServiceInvocationHandler(accountId = accountId, cause = cause),
        ) as VoiceService
    } else {
        // The base URL is the HTTP endpoint of the account's space.
        val endPoint = factory.lazyEndPointProvider.get().endpoints(entity.space.id).http
        val retrofit = Retrofit.Builder().apply {
            // Retrofit tries converter factories in the order they are added, so the scalars
            // converter is asked before the wrapped Jackson one.
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(
                E3Converter(
                    delegate = if (isAllowEmpty) {
                        JacksonConverterFactory.create(
                            NeroObjectMapper.allowEmptyObjectMapper,
                        )
                    } else {
                        JacksonConverterFactory.create(
                            factory.objectMapper,
                        )
                    },
                    accountIdProvider = { accountId },
                    spaceIdProvider = { entity.space.id },
                    secretGarden = factory.secretGarden,
                ),
            )
            if (isRestV2Service) {
                addCallAdapterFactory(NeroV2CallAdapterFactory)
            } else {
                addCallAdapterFactory(NeroCallAdapterFactory)
            }
            baseUrl(endPoint)
        }.createService(clientFactory, accountId, VoiceService::class.java)
    }
    // The proxied call's own continuation takes the place of the last argument.
    return try {
        method.invoke(service, *args.dropLast(1).toTypedArray(), cont)
    } catch (e: InvocationTargetException) {
        // Rethrowing the target exception lets callers see the service's own error, such as the
        // missing-account IllegalStateException, instead of the reflection wrapper.
        throw e.targetException
    }
}
