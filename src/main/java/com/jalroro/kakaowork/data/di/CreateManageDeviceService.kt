/*
 * Builds a ManageDeviceService for one account and forwards a single reflected method call to it,
 * returning that call's result. The account is read first. When it is missing, a proxy backed by
 * ManageDeviceCallFailureHandler takes the service's place, so the forwarded call throws instead
 * of reaching the network. Otherwise a Retrofit instance is assembled for the account's space
 * endpoint.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.ManageDeviceService
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Suppress("DEPRECATION")
internal suspend fun createManageDeviceService(
    method: Method,
    args: Array<out Any?>,
    cont: Continuation<*>?,
    factory: ServiceFactoryFactory,
    accountId: AccountId,
    allowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    isRestV2Service: Boolean,
    failCause: IllegalArgumentException
): Any? {
    val account = factory.accountDao.getAccount(accountId)
    val service: Any? = if (account == null) {
        // Without an account every service call fails with the given cause.
        Proxy.newProxyInstance(
            ManageDeviceService::class.java.classLoader,
            arrayOf(ManageDeviceService::class.java),
            ManageDeviceCallFailureHandler(accountId, failCause)
        )
    } else {
        // The base URL depends on the account's space id, so it can only be resolved after the
        // account lookup returns non-null.
        val endPoint=factory.lazyEndPointProvider.get()
            .endpoints(account.space.id)
            .http
        Retrofit.Builder().apply {
            // Retrofit asks converter factories in the order they were added, so scalar bodies are
            // taken by this factory before the wrapped Jackson converter is tried.
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(
                E3Converter(
                    delegate = if (allowEmpty) JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper) else JacksonConverterFactory.create(factory.objectMapper),
                    accountIdProvider = { accountId },
                    spaceIdProvider = { account.space.id },
                    secretGarden = factory.secretGarden,
                )
            )
            // Exactly one call adapter factory is registered, chosen by the flag.
            if (isRestV2Service) {
                addCallAdapterFactory(NeroV2CallAdapterFactory)
            } else {
                addCallAdapterFactory(NeroCallAdapterFactory)
            }
            baseUrl(endPoint)
        }.createService(clientFactory, accountId, ManageDeviceService::class.java)
    }

    return try {
        // args ends with the caller's Continuation. It is dropped and cont is passed in its place.
        // For example, a suspend method with two parameters arrives with three args and is invoked
        // with the first two plus cont.
        method(service, *args.dropLast(1).toTypedArray(), cont)
    } catch (e: InvocationTargetException) {
        // Rethrowing the wrapped cause lets callers see the service's own exception, including the
        // failing proxy's IllegalStateException, rather than the reflection wrapper.
        throw e.targetException
    }
}
