/*
 * Builds ConversationService instances per account and caches them in the serviceMap shared
 * through ServiceFactoryFactory, keyed by interface class and account. The cached object is a
 * reflective proxy: on each method call it looks up the account, builds a Retrofit service for
 * that account's space, and forwards the call to it. Suspend methods run inside the caller's
 * coroutine, methods returning Call block the calling thread while the service is built, and any
 * other method throws. If the account is missing, the call goes to a proxy whose
 * AccountNotExistHandler holds the exception prepared in create.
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
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ConversationServiceFactory(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory,
) : ServiceFactory<ConversationService> {

    override fun create(accountId: AccountId): ConversationService {
        val key = ServiceFactoryFactory.ServiceKey(ConversationService::class.java, accountId)
        val serviceMap = serviceFactoryFactory.serviceMap
        // A hit returns the cached proxy as is, so the annotation checks and proxy setup below run
        // only on a miss.
        var service = serviceMap[key]
        if (service == null) {
            // Both flags are read from annotations on the interface itself, not on its methods, so
            // they apply to every method of the service.
            val isRestV2Service = ConversationService::class.java.annotations.any { it is UseV2 }
            val isAllowEmpty = ConversationService::class.java.annotations.any { it is AllowEmpty }
            // Built once per create and shared by every failing call, so its stack trace points to
            // create rather than to the failing call.
            val cause = IllegalArgumentException("account is not exist $accountId")

            // Looks up the account and builds the Retrofit service for its space;
            // a missing account yields a proxy that fails on every call.
            suspend fun createConversationService(): ConversationService {
                val entity =
                    serviceFactoryFactory.accountDao.getAccount(accountId)
                        ?: return Proxy.newProxyInstance(
                            ConversationService::class.java.classLoader,
                            arrayOf(ConversationService::class.java),
                            AccountNotExistHandler(accountId, cause)
                        ) as ConversationService

                // The base URL depends on the account's space id, so accounts in different spaces
                // reach different hosts.
                val httpUrl = serviceFactoryFactory.lazyEndPointProvider.get()
                    .endpoints(entity.space.id).http
                val retrofit = Retrofit.Builder()
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(
                        E3Converter(
                            delegate = if (isAllowEmpty) {
                                JacksonConverterFactory.create(
                                    NeroObjectMapper.allowEmptyObjectMapper
                                )
                            } else {
                                JacksonConverterFactory.create(serviceFactoryFactory.objectMapper)
                            },
                            accountIdProvider = { accountId },
                            spaceIdProvider = { entity.space.id },
                            secretGarden = serviceFactoryFactory.secretGarden,
                        )
                    ).let {
                        // With UseV2 on the interface, NeroV2CallAdapterFactory is added;
                        // otherwise NeroCallAdapterFactory is added.
                        if (isRestV2Service) {
                            it.addCallAdapterFactory(NeroV2CallAdapterFactory)
                        } else {
                            it.addCallAdapterFactory(NeroCallAdapterFactory)
                        }
                    }
                    .baseUrl(httpUrl)
                return retrofit.createService(clientFactory, accountId, ConversationService::class.java)
            }

            // The real service is resolved lazily on each call through this proxy
            service = Proxy.newProxyInstance(
                ConversationService::class.java.classLoader,
                arrayOf(ConversationService::class.java),
                object : InvocationHandler {
                    @Suppress("UNCHECKED_CAST")
                    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
                        // Through reflection, a suspend method receives its Continuation as the
                        // last argument, so a Continuation there marks a suspend call.
                        val continuation = args?.lastOrNull() as? Continuation<*>
                        return if (continuation != null) {
                            // The suspend lambda is invoked directly with the caller's
                            // continuation, so it runs in the caller's coroutine, and its result
                            // or suspension marker is returned to the caller unchanged.
                            val block: suspend () -> Any? = {
                                val target = createConversationService()
                                suspendCoroutineUninterceptedOrReturn<Any?> { callContinuation ->
                                    val callArgs = args!!.copyOf()
                                    // Swapping in the continuation from
                                    // suspendCoroutineUninterceptedOrReturn lets the target method
                                    // resume this lambda rather than the caller's frame.
                                    callArgs[callArgs.size - 1] = callContinuation
                                    try {
                                        // Unwrapping InvocationTargetException makes callers see
                                        // the exception the service threw, not the reflection
                                        // wrapper.
                                        method.invoke(target, *callArgs)
                                    } catch (e: InvocationTargetException) {
                                        throw e.targetException
                                    }
                                }
                            }
                            (block as (Continuation<Any?>) -> Any?).invoke(continuation as Continuation<Any?>)
                        } else if (method.returnType != Call::class.java) {
                            // For example, a method returning a plain String without suspend is
                            // rejected here.
                            throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
                        } else {
                            // The calling thread blocks until the account lookup and Retrofit
                            // build finish, and only then is the method invoked on the built
                            // service.
                            runBlocking(EmptyCoroutineContext) {
                                createConversationService()
                            }.run {
                                try {
                                    method.invoke(
                                        this,
                                        *(args ?: emptyArray())
                                    )
                                } catch (e: InvocationTargetException) {
                                    throw e.targetException
                                }
                            }
                        }
                    }
                }) as ConversationService
            // The proxy is cached, not the built service, so every call still repeats the account
            // lookup and the Retrofit build.
            serviceMap[key] = service
        }
        return service as ConversationService
    }
}
