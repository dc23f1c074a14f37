/*
 * Builds a per-account proxy for ConversationService.UploadFileV2 whose every call first loads the
 * account, then builds a Retrofit service for that account's space endpoint and forwards the call
 * to it. The proxy is cached in serviceFactoryFactory.serviceMap by interface and account, so
 * repeated create calls return the same object, while the account lookup still runs on each
 * invocation. Plain methods must return Call and block during the lookup; suspend methods are
 * detected by a trailing Continuation and complete through the inner service's suspension. If the
 * account is absent, calls go to a proxy that throws IllegalStateException.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ConversationUploadFileV2ServiceFactory<T>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory
) : ServiceFactory<T> {

    /**
     * Callers must use ConversationService.UploadFileV2 as T, since both the cached value and the
     * result are cast unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T {
        // The key pairs the interface class with the account, so each account gets its own cached
        // proxy and two accounts never share one.
        val key = ServiceFactoryFactory.ServiceKey(ConversationService.UploadFileV2::class.java as Class<Any>, accountId)
        // getOrPut runs this block only when no entry exists, so the annotation checks and the
        // exception below are computed once per key.
        return serviceFactoryFactory.serviceMap.getOrPut(key) {
            val isRestV2Service = ConversationService.UploadFileV2::class.java.annotations.any { it is UseV2 }
            val isAllowEmpty = ConversationService.UploadFileV2::class.java.annotations.any { it is AllowEmpty }
            // Created once and reused as the cause for every missing-account failure from this
            // proxy, so its stack trace points at the create call, not at the failing invocation.
            val cause = IllegalArgumentException("account is not exist $accountId")

            Proxy.newProxyInstance(
                ConversationService.UploadFileV2::class.java.classLoader,
                arrayOf(ConversationService.UploadFileV2::class.java),
                object : InvocationHandler {
                    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
                        // Kotlin compiles a suspend function to a Java method whose last parameter
                        // is a Continuation, so a trailing Continuation marks a suspend call; args
                        // is null for a method with no parameters, which falls into the
                        // non-suspend branch.
                        return when (val continuation = args?.lastOrNull() as? Continuation<*>) {
                            null -> {
                                // Without suspension only methods returning retrofit2.Call are
                                // supported; any other return type throws
                                // IllegalArgumentException.
                                when (method.returnType) {
                                    Call::class.java -> {
                                        // runBlocking holds the calling thread until the account
                                        // lookup and service construction finish, because this
                                        // branch has no coroutine to suspend.
                                        val service = runBlocking {
                                            serviceFactoryFactory.accountDao.getAccount(accountId)
                                                ?.let { account ->
                                                    val baseUrl = serviceFactoryFactory.lazyEndPointProvider.get().endpoints(account.space.id).http
                                                    // Scalars is registered before E3Converter; Retrofit
                                                    // asks converter factories in registration order, so
                                                    // types the scalars factory handles never reach
                                                    // E3Converter.
                                                    val retrofitBuilder = Retrofit.Builder()
                                                        .addConverterFactory(ScalarsConverterFactory.create())
                                                        .addConverterFactory(
                                                            E3Converter(
                                                                delegate = (objectMapper@ {
                                                                    // AllowEmpty on the interface selects
                                                                    // NeroObjectMapper.allowEmptyObjectMapper; otherwise
                                                                    // the objectMapper from serviceFactoryFactory is
                                                                    // used.
                                                                    if (isAllowEmpty) {
                                                                        JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                                                                    } else {
                                                                        JacksonConverterFactory.create(serviceFactoryFactory.objectMapper)
                                                                    }
                                                                }.invoke()),
                                                                accountIdProvider = { accountId },
                                                                spaceIdProvider = { account.space.id },
                                                                secretGarden = serviceFactoryFactory.secretGarden,
                                                            )
                                                        )
                                                        .apply {
                                                            // UseV2 on the interface selects
                                                            // NeroV2CallAdapterFactory; without it
                                                            // NeroCallAdapterFactory adapts the calls.
                                                            if (isRestV2Service) {
                                                                addCallAdapterFactory(NeroV2CallAdapterFactory)
                                                            } else {
                                                                addCallAdapterFactory(NeroCallAdapterFactory)
                                                            }
                                                        }
                                                        .baseUrl(baseUrl)

                                                    // A new Retrofit service is built on every
                                                    // invocation, so it reflects the account and
                                                    // endpoint as they are when the call is made.
                                                    retrofitBuilder.createService(clientFactory, accountId, ConversationService.UploadFileV2::class.java)
                                                } ?: Proxy.newProxyInstance(
                                                    ConversationService.UploadFileV2::class.java.classLoader,
                                                    arrayOf(ConversationService.UploadFileV2::class.java),
                                                    AccountMissingInvocationHandler(accountId, cause)
                                                ) as ConversationService.UploadFileV2
                                        }
                                        // Reflection wraps anything the target throws in
                                        // InvocationTargetException; rethrowing targetException
                                        // lets callers catch the original exception, including the
                                        // IllegalStateException from
                                        // AccountMissingInvocationHandler.
                                        try {
                                            method.invoke(service, *(args ?: emptyArray()))
                                        } catch (e: InvocationTargetException) {
                                            throw e.targetException
                                        }
                                    }
                                    else -> throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
                                }
                            }
                            else -> {
                                // args is known to be non-null here because a Continuation was
                                // found in it; the block below is later invoked directly with the
                                // caller's continuation, so its return value, either a result or
                                // the suspension marker, is what the proxy returns.
                                val arguments = args.orEmpty()
                                // Suspending methods run in a coroutine that completes the caller's continuation
                                val block: suspend () -> Any? = {
                                    val service = serviceFactoryFactory.accountDao.getAccount(accountId)
                                        ?.let { account ->
                                            val baseUrl = serviceFactoryFactory.lazyEndPointProvider.get().endpoints(account.space.id).http
                                            // Same construction as the blocking branch, but the
                                            // account lookup suspends inside the caller's
                                            // coroutine instead of blocking a thread.
                                            val retrofitBuilder = Retrofit.Builder()
                                                .addConverterFactory(ScalarsConverterFactory.create())
                                                .addConverterFactory(
                                                    E3Converter(
                                                        delegate = if (isAllowEmpty) {
                                                            JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                                                        } else {
                                                            JacksonConverterFactory.create(serviceFactoryFactory.objectMapper)
                                                        },
                                                        accountIdProvider = { accountId },
                                                        spaceIdProvider = { account.space.id },
                                                        secretGarden = serviceFactoryFactory.secretGarden,
                                                    )
                                                )
                                                .apply {
                                                    if (isRestV2Service) {
                                                        addCallAdapterFactory(NeroV2CallAdapterFactory)
                                                    } else {
                                                        addCallAdapterFactory(NeroCallAdapterFactory)
                                                    }
                                                }
                                                .baseUrl(baseUrl)

                                            retrofitBuilder.createService(clientFactory, accountId, ConversationService.UploadFileV2::class.java)
                                        } ?: Proxy.newProxyInstance(
                                            ConversationService.UploadFileV2::class.java.classLoader,
                                            arrayOf(ConversationService.UploadFileV2::class.java),
                                            AccountMissingInvocationHandler(accountId, cause)
                                        ) as ConversationService.UploadFileV2
                                    suspendCoroutineUninterceptedOrReturn<Any?> { serviceContinuation ->
                                        try {
                                            // The caller's continuation is dropped and
                                            // serviceContinuation is appended in its place: for
                                            // upload(a, b, cont) the arguments are [a, b, cont],
                                            // copyOfRange(0, 2) yields [a, b], and the inner call
                                            // receives (a, b, serviceContinuation). A value
                                            // returned directly becomes the result at once; if the
                                            // inner method suspends, the block stays suspended
                                            // until serviceContinuation is resumed.
                                            method.invoke(service, *arguments.copyOfRange(0, arguments.size - 1), serviceContinuation)
                                        } catch (e: InvocationTargetException) {
                                            // Unwrapped so a synchronous failure of the inner
                                            // method surfaces from the block as its own exception
                                            // type.
                                            throw e.targetException
                                        }
                                    }
                                }
                                (block as (Continuation<Any?>) -> Any?).invoke(continuation as Continuation<Any?>)
                            }
                        }
                    }

                }
            ) as ConversationService.UploadFileV2
        } as T
    }
}
