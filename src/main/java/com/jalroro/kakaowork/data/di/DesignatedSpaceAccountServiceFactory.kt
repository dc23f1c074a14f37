/*
 * Hands out one cached AccountService per account id, typed as T. The cached object is a dynamic
 * proxy that defers the account lookup and Retrofit setup until a method is called. Suspend
 * methods build the service inside the caller's coroutine, while methods returning retrofit2.Call
 * build it under runBlocking. serviceFactoryFactory.serviceMap is the shared state, keyed by
 * service class and account id. buildAccountService repeats the setup of invokeAdminService, but
 * for AccountService.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AccountService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

internal class DesignatedSpaceAccountServiceFactory<T: Any>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory
) : ServiceFactory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T {
        // The map stores the proxy, not a built service, so a call made later still sees an
        // account that was added to accountDao after create returned.
        return serviceFactoryFactory.serviceMap.getOrPut(ServiceFactoryFactory.ServiceKey(
            AccountService::class.java,
            accountId
        )) {
            // Both annotations are read once, when the proxy is made, and the handler captures the
            // results.
            val isRestV2Service = AccountService::class.java.isAnnotationPresent(UseV2::class.java)

            val isAllowEmpty = AccountService::class.java.isAnnotationPresent(
                AllowEmpty::class.java)

            // One instance per proxy, reused as the cause of every missing-account failure that
            // proxy raises.
            val cause = IllegalArgumentException("account is not exist $accountId")
            Proxy.newProxyInstance(
                AccountService::class.java.classLoader,
                arrayOf<Class<*>>(AccountService::class.java),
                InvocationHandler { _, method, args ->
                    // A trailing Continuation marks a suspend call, which runs on the caller's continuation
                    val continuation = args?.lastOrNull() as? Continuation<Any?>
                    // A non-null continuation means the interface method is a suspend function; a
                    // null or empty args takes the blocking branch.
                    if (continuation != null) {
                        // Calling a suspend lambda as a function of its continuation runs
                        // buildAccountService on the caller's coroutine and returns either the
                        // result or the suspended marker, which is what a proxy for a suspend
                        // method has to return.
                        val block: suspend () -> Any? = {
                            try {
                                method.invoke(
                                    buildAccountService(accountId, isAllowEmpty, isRestV2Service, cause),
                                    *args.dropLast(1).plus(continuation).toTypedArray()
                                )
                            } catch (e: InvocationTargetException) {
                                throw e.targetException
                            }
                        }
                        (block as (Continuation<Any?>) -> Any?).invoke(continuation)
                    } else {
                        // Non-suspend methods must return Call; any other type fails with
                        // IllegalArgumentException before any lookup happens.
                        require(method.returnType == Call::class.java) {
                            "Unsupported return type ${method.name} ${method.returnType}"
                        }
                        // Blocks the calling thread until the account is read and the service is
                        // built.
                        val service = runBlocking {
                            buildAccountService(accountId, isAllowEmpty, isRestV2Service, cause)
                        }
                        try {
                            // Methods without parameters receive null args, so an empty array is
                            // passed instead.
                            method.invoke(service, *(args ?: emptyArray()))
                        } catch (e: InvocationTargetException) {
                            throw e.targetException
                        }
                    }
                },
            ) as AccountService
        } as T
    }

    /**
     * Returns a Retrofit-backed AccountService for the account, or a proxy that throws
     * IllegalStateException on every call when accountDao has no such account.
     */
    private suspend fun buildAccountService(
        accountId: AccountId,
        isAllowEmpty: Boolean,
        isRestV2Service: Boolean,
        cause: IllegalArgumentException,
    ): AccountService {
        // Runs again on every proxied call, so each call does its own lookup and builds a new
        // Retrofit instance.
        return serviceFactoryFactory.accountDao.getAccount(accountId)
            ?.let { account ->
                val httpUrl = serviceFactoryFactory.lazyEndPointProvider.get().endpoints(account.space.id).http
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

                    // The UseV2 annotation on AccountService decides which call adapter wraps the
                    // responses.
                    if (isRestV2Service) {
                        addCallAdapterFactory(NeroV2CallAdapterFactory)
                    } else {
                        addCallAdapterFactory(NeroCallAdapterFactory)
                    }

                    baseUrl(httpUrl)
                }
                // The E3Converter above receives the same account id and the space id of this
                // account.
                retrofitBuilder.createService(clientFactory, accountId, AccountService::class.java)
            } ?: Proxy.newProxyInstance(
                AccountService::class.java.classLoader,
                arrayOf<Class<*>>(AccountService::class.java),
                AccountMissingHandler(
                    accountId,
                    cause
                ),
            ) as AccountService
    }
}
