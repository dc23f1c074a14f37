/*
 * Builds an AdminService for one account each time it runs and forwards a reflected suspend call
 * to it. It looks up the account and takes the base URL from the HTTP endpoint of the account's
 * space. It then configures Retrofit with a scalars converter, a Jackson-backed E3Converter and a
 * call adapter picked by isRestV2Service. When no account exists, a proxy backed by
 * AccountMissingHandler is used instead, so the error appears only when the forwarded method runs.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AdminService
import kotlin.coroutines.Continuation
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

internal suspend fun invokeAdminService(
    method: Method,
    args: Array<out Any?>,
    continuation: Continuation<Any?>,
    serviceFactoryFactory: ServiceFactoryFactory,
    accountId: AccountId,
    isAllowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    isRestV2Service: Boolean,
    cause: IllegalArgumentException,
): Any? {
    // A null account leads to the AccountMissingHandler proxy below rather than to an immediate
    // exception.
    val account = serviceFactoryFactory.accountDao.getAccount(accountId)
    val service: AdminService = account?.let {
        val httpUrl = serviceFactoryFactory.lazyEndPointProvider.get().endpoints(spaceId = account.space.id).http
        // Retrofit tries converters in the order they are added, so String and primitive bodies go
        // to the scalars converter before the E3/Jackson one.
        val retrofitBuilder = Retrofit.Builder().apply {
            // use ScalarsConverterFactory if you need to get the raw String response body
            addConverterFactory(ScalarsConverterFactory.create())

            // add the E3 converter
            addConverterFactory(E3Converter(
                delegate = if (isAllowEmpty)
                    JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                else JacksonConverterFactory.create(serviceFactoryFactory.objectMapper),
                accountIdProvider = { accountId },
                spaceIdProvider = { account.space.id },
                secretGarden = serviceFactoryFactory.secretGarden,
            ))

            // Only the call adapter differs between V2 and non-V2 services; the converters are the
            // same.
            if (isRestV2Service) {
                addCallAdapterFactory(NeroV2CallAdapterFactory)
            } else {
                addCallAdapterFactory(NeroCallAdapterFactory)
            }

            baseUrl(httpUrl)
        }
        retrofitBuilder.createService(clientFactory, accountId, AdminService::class.java)
    } ?: Proxy.newProxyInstance(
        AdminService::class.java.classLoader,
        arrayOf<Class<*>>(AdminService::class.java),
        AccountMissingHandler(
            accountId,
            cause
        ),
    ) as AdminService
    // The last argument is replaced by the caller's continuation
    return try {
        // For args [a, b, oldCont] the service receives [a, b, continuation]; the result may be
        // the coroutine-suspended marker, which the caller passes back up.
        method.invoke(service, *(args.dropLast(1).plus(continuation)).toTypedArray())
    } catch (e: InvocationTargetException) {
        // Unwrapping makes callers see the service's own exception, not the reflection wrapper.
        throw e.targetException
    }
}
