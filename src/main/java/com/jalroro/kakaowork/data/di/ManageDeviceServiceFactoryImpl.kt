/*
 * Builds one cached dynamic proxy per account for ManageDeviceService, and waits until a method is
 * called to look up the account and build the Retrofit service. A trailing Continuation argument
 * marks a suspending method. Such a call runs a suspend block that resolves the account and then
 * forwards the call. A non-suspending method is served only if it returns Call, and its account
 * lookup runs inside runBlocking. Both paths read the converter and call adapter choices from
 * annotations on the service interface, then forward the call by reflection and unwrap
 * InvocationTargetException.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.ManageDeviceService
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * T is never checked: create casts the ManageDeviceService proxy to T, so a caller whose T is any
 * other type gets a ClassCastException where the result is used.
 */
class ManageDeviceServiceFactoryImpl<T> constructor(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory
) : ServiceFactory<T> {

    @Suppress("UNCHECKED_CAST", "BlockingMethodInNonBlockingContext")
    override fun create(accountId: AccountId): T {
        // The key pairs the interface with the account id, so a second create for the same
        // accountId returns the proxy already held in the shared serviceMap.
        val tag = ServiceFactoryFactory.ServiceKey(ManageDeviceService::class.java, accountId)
        return serviceFactoryFactory.serviceMap.getOrPut(tag) {
            // Both annotation checks run once, when the cache entry is built, and every later call
            // through this proxy reuses them.
            val isV2 = ManageDeviceService::class.java.annotations.any { it is UseV2 }
            val allowEmpty = ManageDeviceService::class.java.annotations.any { it is AllowEmpty }
            // This exception is created once, when the proxy is built, and becomes the cause of
            // every missing-account error, so its stack trace points at create and not at the
            // failing call.
            val cause = IllegalArgumentException("account is not exist $accountId")
            Proxy.newProxyInstance(
                ManageDeviceService::class.java.classLoader,
                arrayOf(ManageDeviceService::class.java)
            ) { _, method, arry ->
                val continuation = arry?.lastOrNull() as? Continuation<*>
                // A Kotlin suspend function takes its Continuation as its last parameter, so a
                // non-null Continuation in the last argument marks a suspending call.
                if (continuation != null) {
                    // Suspending call: the service is resolved inside a suspend block that completes on the caller's continuation.
                    val block: suspend () -> Any? = {
                        val account = serviceFactoryFactory.accountDao.getAccount(accountId)
                        val service = if (account == null) {
                            // If getAccount returns null, the call is sent on to a proxy driven by
                            // AccountNotExistHandler, which decides how the missing account is
                            // reported.
                            Proxy.newProxyInstance(
                                ManageDeviceService::class.java.classLoader,
                                arrayOf(ManageDeviceService::class.java),
                                AccountNotExistHandler(accountId, cause)
                            ) as ManageDeviceService
                        } else {
                            // The endpoint is looked up by the account's space id. A new Retrofit
                            // service is built on every call, because only the outer proxy is
                            // cached.
                            val endPoint = serviceFactoryFactory.lazyEndPointProvider.get().endpoints(account.space.id)
                            Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(
                                E3Converter(
                                    delegate = if (allowEmpty) JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper) else JacksonConverterFactory.create(serviceFactoryFactory.objectMapper),
                                    accountIdProvider = { accountId },
                                    spaceIdProvider = { account.space.id },
                                    secretGarden = serviceFactoryFactory.secretGarden,
                                )
                            ).apply {
                                // UseV2 on the interface picks NeroV2CallAdapterFactory. Without
                                // it, NeroCallAdapterFactory is used.
                                if (isV2) {
                                    addCallAdapterFactory(NeroV2CallAdapterFactory)
                                } else {
                                    addCallAdapterFactory(NeroCallAdapterFactory)
                                }
                            }.baseUrl(endPoint.http)
                                .createService(clientFactory, accountId, ManageDeviceService::class.java)
                        }
                        try {
                            method.invoke(service, *arry.orEmpty())
                        } catch (e: InvocationTargetException) {
                            // The reflective wrapper is stripped, so the caller sees the service
                            // method's own exception.
                            throw e.targetException
                        }
                    }
                    // The suspend lambda is cast to its compiled form, which takes a Continuation,
                    // and is run on the caller's continuation. Its return value, either a result
                    // or the suspension marker, goes straight back to the caller.
                    return@newProxyInstance (block as (Continuation<*>) -> Any?).invoke(continuation)
                } else {
                    // A non-suspending method must return Call. For example, a method returning
                    // String reaches the else branch and throws.
                    when (method.returnType) {
                        Call::class.java -> {
                            // Sync call here.
                            val service = runBlocking(EmptyCoroutineContext) {
                                // runBlocking blocks the calling thread until the DAO lookup
                                // finishes, before any Call is handed back.
                                val account = serviceFactoryFactory.accountDao.getAccount(accountId)
                                if (account == null) {
                                    // On this path the missing-account proxy throws
                                    // IllegalStateException for any method, names that method, and
                                    // chains the shared cause.
                                    return@runBlocking Proxy.newProxyInstance(
                                        ManageDeviceService::class.java.classLoader,
                                        arrayOf(ManageDeviceService::class.java)
                                    ) { _, method, _ ->
                                        throw IllegalStateException("account is not exist $accountId method=${method.name}", cause)
                                    } as ManageDeviceService
                                }
                                val endPoint = serviceFactoryFactory.lazyEndPointProvider.get().endpoints(account.space.id)
                                Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(
                                    E3Converter(
                                        delegate = if (allowEmpty) JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper) else JacksonConverterFactory.create(serviceFactoryFactory.objectMapper),
                                        accountIdProvider = { accountId },
                                        spaceIdProvider = { account.space.id },
                                        secretGarden = serviceFactoryFactory.secretGarden,
                                    )
                                ).apply {
                                    if (isV2) {
                                        addCallAdapterFactory(NeroV2CallAdapterFactory)
                                    } else {
                                        addCallAdapterFactory(NeroCallAdapterFactory)
                                    }
                                }.baseUrl(endPoint.http)
                                    .createService(clientFactory, accountId, ManageDeviceService::class.java)
                            }
                            try {
                                // Proxy passes null arguments for a method with no parameters, and
                                // orEmpty turns that null into an empty array before spreading.
                                method.invoke(service, *arry.orEmpty())
                            } catch (e: InvocationTargetException) {
                                throw e.targetException
                            }
                        }

                        else -> {
                            // The message includes the method name and its return type, which
                            // shows which interface method fell outside the supported forms.
                            throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
                        }
                    }
                }
            } as ManageDeviceService
        } as T
    }
}
