/*
 * Runs one reflective call to an AccountService method from a suspend function, on a service built
 * just for that call. It loads the stored account and builds Retrofit against that account's space
 * HTTP endpoint. The Retrofit setup uses a scalars converter, an E3Converter wrapping Jackson, and
 * a call adapter chosen by isRestV2Service. It then invokes the method with the supplied
 * continuation. A missing account gives a throwing proxy instead of a network service.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AccountService

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

import kotlin.coroutines.Continuation

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

suspend fun ServiceFactoryFactory.invokeWithAccountService(
    method: Method,
    args: Array<out Any?>,
    cont: Continuation<Any>,
    accountId: AccountId,
    isAllowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    isRestV2Service: Boolean,
    cause: IllegalArgumentException,
): Any? {
    // The account is read again on every invocation, so the service always reflects the stored
    // account at call time.
    val account = accountDao.getAccount(accountId)

    // With no stored account the call goes to a proxy that throws, and the caller gets that error.
    val service = if (account == null) {
        Proxy.newProxyInstance(
            AccountService::class.java.classLoader,
            arrayOf(AccountService::class.java),
            MissingAccountHandler(accountId, cause)
        ) as AccountService
    } else {
        val requestEndpoint = lazyEndPointProvider.get().endpoints(account.space.id)
        val builder = Retrofit.Builder()
            .apply {
                addConverterFactory(ScalarsConverterFactory.create())
                // isAllowEmpty picks NeroObjectMapper.allowEmptyObjectMapper over the receiver's
                // objectMapper, and the provider lambdas fix this service to one account id and
                // its space id.
                addConverterFactory(
                    E3Converter(
                        delegate = if (isAllowEmpty)
                            JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                        else
                            JacksonConverterFactory.create(objectMapper),
                        accountIdProvider = { accountId },
                        spaceIdProvider = { account.space.id },
                        secretGarden = secretGarden,
                    )
                )
                if (isRestV2Service)
                    addCallAdapterFactory(NeroV2CallAdapterFactory)
                else
                    addCallAdapterFactory(NeroCallAdapterFactory)
                baseUrl(requestEndpoint.http)
            }
        builder.createService(clientFactory, accountId, AccountService::class.java)
    }

    // The trailing argument is the caller's continuation; it is replaced by cont.
    return try {
        method.invoke(service, *args.dropLast(1).toTypedArray(), cont)
    } catch (e: InvocationTargetException) {
        // Unwraps the reflection wrapper so the caller sees the exception the service method
        // threw, not InvocationTargetException.
        throw e.targetException
    }
}
