/*
 * Builds an account-specific AgitService and forwards one suspend call to it on the caller's
 * continuation. The account comes from the account DAO. If it is missing, a proxy that throws on
 * every call stands in for the service. Otherwise Retrofit is configured with the space's HTTP
 * endpoint, scalar and E3Converter-wrapped Jackson converters, a call adapter picked by
 * isRestV2Service, and a client created for the account.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AgitService
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal suspend fun invokeAgitService(
    method: Method,
    args: Array<out Any?>?,
    continuation: Continuation<*>,
    factory: ServiceFactoryFactory,
    owner: ServiceFactoryFactory,
    accountId: AccountId,
    isAllowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    isRestV2Service: Boolean,
    cause: IllegalArgumentException,
): Any? {
    val account = factory.accountDao.getAccount(accountId)

    // A missing account does not fail here; the error surfaces only when the forwarded method runs
    // on the throwing proxy.
    val service = if (account == null) {
        Proxy.newProxyInstance(
            AgitService::class.java.classLoader,
            arrayOf(AgitService::class.java),
            AgitMissingAccountHandler(accountId, cause)
        ) as AgitService
    } else {
        val endpoints = owner.lazyEndPointProvider.get().endpoints(account.space.id)

        // Retrofit asks converter factories in registration order, so scalar types are claimed
        // before the Jackson delegate. That delegate uses allowEmptyObjectMapper when isAllowEmpty
        // is set.
        val agitBuilder = Retrofit.Builder()
            .baseUrl(endpoints.http)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(
                E3Converter(
                    delegate = if (isAllowEmpty) JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                    else JacksonConverterFactory.create(factory.objectMapper),
                    accountIdProvider = { accountId },
                    spaceIdProvider = { account.space.id },
                    secretGarden = factory.secretGarden,
                )
            )

        if (isRestV2Service) {
            agitBuilder.addCallAdapterFactory(NeroV2CallAdapterFactory)
        } else {
            agitBuilder.addCallAdapterFactory(NeroCallAdapterFactory)
        }

        agitBuilder.client(clientFactory.create(accountId)).build().create(AgitService::class.java)
    }

    // The trailing continuation argument is replaced by the caller's continuation
    return try {
        method.invoke(
            service,
            *(args?.dropLast(1)?.toTypedArray() ?: emptyArray()),
            continuation
        )
    } catch (e: InvocationTargetException) {
        // Unwrapping rethrows the service's own exception, such as the proxy's
        // IllegalStateException.
        throw e.targetException
    }
}
