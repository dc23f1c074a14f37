/*
 * Resolves a UserService for one account on demand and forwards a single reflective suspend call
 * to it. The account lookup, endpoint choice and Retrofit setup run again on each call, since
 * nothing is cached here, and a missing account yields a proxy that rejects its methods with
 * IllegalStateException. The caller supplies the Method and its original arguments, and the last
 * argument is swapped for callerContinuation before Method.invoke, so the forwarded call runs
 * under the caller's coroutine.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.UserService

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

import kotlin.coroutines.Continuation

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds a UserService for accountId and forwards one reflective call to it. args must end with
 * the suspend continuation; an error the service throws reaches the caller unwrapped.
 */
internal suspend fun resolveUserService(
    method: Method,
    args: Array<*>,
    callerContinuation: Continuation<*>,
    accountId: AccountId,
    allowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    useV2: Boolean,
    cause: IllegalArgumentException,
    serviceFactoryFactory: ServiceFactoryFactory,
    loadAccount: ServiceFactoryFactory,
): Any? {
    val serviceToCall =
        serviceFactoryFactory.accountDao.getAccount(accountId)?.let { account ->
            val endpoints = loadAccount.lazyEndPointProvider.get().endpoints(account.space.id)
    
            // Same setup as createUserService: scalars before E3Converter so plain strings skip
            // JSON mapping, and useV2 picks the call adapter.
            Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(
                    E3Converter(
                        delegate = if (allowEmpty) {
                            JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                        } else {
                            JacksonConverterFactory.create(serviceFactoryFactory.objectMapper)
                        },
                        accountIdProvider = { accountId },
                        spaceIdProvider = { account.space.id },
                        secretGarden = serviceFactoryFactory.secretGarden,
                    ),
                )
                .apply {
                    if (useV2) {
                        addCallAdapterFactory(NeroV2CallAdapterFactory)
                    } else {
                        addCallAdapterFactory(NeroCallAdapterFactory)
                    }
                }
                    .baseUrl(endpoints.http)
                    .createService(clientFactory, accountId, UserService::class.java)
        } ?: run {
            // Without a stored account every call fails.
            Proxy.newProxyInstance(
                UserService::class.java.classLoader,
                arrayOf(UserService::class.java),
                object : InvocationHandler {
                    // Object methods such as toString reach this handler as well, and the
                    // IllegalArgumentException passed in is kept as the cause.
                    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any {
                        throw IllegalStateException("account is not exist $accountId method=${method.name}", cause)
                    }
                },
            ) as UserService
        }
        // The trailing continuation argument is replaced by the caller's.
        return try {
            // A suspend method's reflective form takes a Continuation as its final parameter, so
            // args [id, oldContinuation] become [id, callerContinuation]; an empty args array
            // makes dropLast yield nothing, and only callerContinuation is passed.
            method.invoke(
                serviceToCall,
                *(args.dropLast(1) + callerContinuation).toTypedArray(),
            )
        } catch (e: InvocationTargetException) {
            // Method.invoke wraps anything the target throws, including the no-account
            // IllegalStateException, so unwrapping lets callers catch the service's own exception
            // types.
            throw e.targetException
        }
}
