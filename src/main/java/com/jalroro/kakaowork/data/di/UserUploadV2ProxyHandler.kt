/*
 * Stands in for UserService.UploadFileV2 through reflection: on every call it loads the account,
 * builds a Retrofit service aimed at that account's space endpoint, and forwards the method to it.
 * A suspend method is recognised by a trailing Continuation argument and runs in a coroutine
 * started on that continuation; any other method must return a Retrofit Call and is served after a
 * blocking account lookup. isAllowEmpty picks the Jackson mapper and isRestV2Service picks the
 * call adapter. Nothing is cached, so each invocation repeats the lookup and builds a new Retrofit
 * instance.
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
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * factory supplies the account DAO, object mapper and secretGarden, owner supplies
 * lazyEndPointProvider, and cause is chained into the error raised when the account is missing.
 */
internal class UserUploadV2ProxyHandler(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val owner: ServiceFactoryFactory
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        @Suppress("UNCHECKED_CAST")
        val lastCont = args?.lastOrNull() as? Continuation<Any>
        // startCoroutineUninterceptedOrReturn runs the block at once on the calling thread and
        // returns either its result or COROUTINE_SUSPENDED, which is what a suspend caller expects
        // back from invoke.
        return if (lastCont != null) {
            // suspend function
            suspend {
                // A null account does not fail here; it falls through to the throwing proxy below,
                // so the error comes out of the invoked method.
                val service = factory.accountDao.getAccount(accountId)?.let { account ->
                    with(owner) {
                        val http = lazyEndPointProvider.get().endpoints(account.space.id).http
                        val userService = Retrofit.Builder().apply {
                            // Retrofit asks converter factories in the order they were added, so
                            // the scalars converter handles String and primitive bodies before
                            // E3Converter sees them.
                            addConverterFactory(ScalarsConverterFactory.create())
                            addConverterFactory(E3Converter(
                                delegate = if (isAllowEmpty) {
                                    JacksonConverterFactory.create(
                                        NeroObjectMapper.allowEmptyObjectMapper)
                                } else {
                                    JacksonConverterFactory.create(factory.objectMapper)
                                },
                                accountIdProvider = { accountId },
                                spaceIdProvider = { account.space.id },
                                secretGarden = factory.secretGarden,
                            ))
                            if (isRestV2Service) {
                                addCallAdapterFactory(NeroV2CallAdapterFactory)
                            } else {
                                addCallAdapterFactory(NeroCallAdapterFactory)
                            }
                            // The base URL comes from the account's space, so accounts in
                            // different spaces reach different hosts.
                            baseUrl(http)
                        }
                        userService.client(clientFactory.create(accountId))
                            .build()
                            .create(UserService.UploadFileV2::class.java)
                    }
                } ?: Proxy.newProxyInstance(
                    UserService.UploadFileV2::class.java.classLoader,
                    arrayOf(UserService.UploadFileV2::class.java),
                    // every call fails when the account is missing
                    object : InvocationHandler {
                        override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
                            // The message names the missing account and the called method, and the
                            // constructor's cause is chained to it.
                            throw IllegalStateException("account is not exist ${accountId} method=${method.name}", cause)
                        }
                    }
                ) as UserService.UploadFileV2
                try {
                    // Passes the original arguments without their trailing continuation, then
                    // appends lastCont in its place.
                    method.invoke(service, *args!!.dropLast(1).toTypedArray(), lastCont)
                } catch (e: InvocationTargetException) {
                    // Rethrows the target's own exception, including the fallback proxy's
                    // IllegalStateException, instead of the reflection wrapper.
                    throw e.targetException
                }
            }.startCoroutineUninterceptedOrReturn(lastCont)
        } else {
            // Generic types are erased, so any Call<T> matches this check, while any other return
            // type, a Call subtype included, is rejected.
            if (method.returnType != Call::class.java) {
                throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
            } else {
                // runBlocking holds the calling thread until the suspending DAO lookup finishes,
                // because this path must return a Call synchronously.
                val service = runBlocking {
                    factory.accountDao.getAccount(accountId)?.let { account ->
                        with(owner) {
                            val http =  lazyEndPointProvider.get().endpoints(account.space.id).http
                            val userService = Retrofit.Builder().apply {
                                addConverterFactory(ScalarsConverterFactory.create())
                                addConverterFactory(E3Converter(
                                    delegate = if (isAllowEmpty) {
                                        JacksonConverterFactory.create(
                                            NeroObjectMapper.allowEmptyObjectMapper)
                                    } else {
                                        JacksonConverterFactory.create(factory.objectMapper)
                                    },
                                    accountIdProvider = { accountId },
                                    spaceIdProvider = { account.space.id },
                                    secretGarden = factory.secretGarden,
                                ))
                                if (isRestV2Service) {
                                    addCallAdapterFactory(NeroV2CallAdapterFactory)
                                } else {
                                    addCallAdapterFactory(NeroCallAdapterFactory)
                                }
                                baseUrl(http)
                            }
                            userService.client(clientFactory.create(accountId))
                                .build()
                                .create(UserService.UploadFileV2::class.java)
                        }
                    } ?: Proxy.newProxyInstance(
                        UserService.UploadFileV2::class.java.classLoader,
                        arrayOf(UserService.UploadFileV2::class.java),
                        // every call fails when the account is missing
                        object : InvocationHandler {
                            override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
                                throw IllegalStateException("account is not exist ${accountId} method=${method.name}", cause)
                            }
                        }
                    ) as UserService.UploadFileV2
                }
                try {
                    // args is null when the method takes no parameters, so an empty array is
                    // spread.
                    method.invoke(service, *(args ?: arrayOf()))
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            }
        }
    }
}
