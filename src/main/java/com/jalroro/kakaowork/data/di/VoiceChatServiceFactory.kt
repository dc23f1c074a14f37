/*
 * Hands out one VoiceService per account as a JDK dynamic proxy and caches it in the shared
 * serviceMap, keyed by the interface class and account id. Every call on the proxy reads the
 * account again and builds a fresh target. If the account is missing, the target is a proxy that
 * reports it. Otherwise the target is a Retrofit service for the endpoint of the account's space,
 * with its converter and call adapter chosen from annotations on VoiceService. Suspend methods are
 * forwarded with a swapped continuation, while all other methods must return Call and are resolved
 * by blocking.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper;
import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty;
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory;
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory;
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2;
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId;
import com.jalroro.kakaowork.data.source.remote.service.VoiceService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn;

import kotlinx.coroutines.runBlocking;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

// 계정별 VoiceService 프록시를 생성하고 serviceMap 에 캐시한다
internal class VoiceChatServiceFactory<T : Any>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory
) : ServiceFactory<T> {

    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T {
        // The key pairs the interface with the account, so each account gets its own proxy, and
        // getOrPut runs the builder only on the first request for that key.
        val key = ServiceFactoryFactory.ServiceKey(VoiceService::class.java, accountId)
        return serviceFactoryFactory.serviceMap.getOrPut(key) {
            // The annotation checks run once when the proxy is built, and the handler keeps the
            // results for every later call.
            val isUseV2 = VoiceService::class.java
                .annotations
                .any { it is UseV2 }
            val allowEmpty = VoiceService::class.java
                .annotations
                .any { it is AllowEmpty }

            // A single exception is made here and shared by all missing-account handlers of this
            // proxy, so its stack trace points to where the proxy was built, not to the failing
            // call.
            val cause = IllegalArgumentException("account is not exist $accountId")

            Proxy.newProxyInstance(
                VoiceService::class.java.classLoader,
                arrayOf(VoiceService::class.java),
                object : InvocationHandler {
                    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
                        // Kotlin suspend methods take a Continuation as their last argument, so
                        // finding one picks the coroutine path. When args is null, as for methods
                        // with no parameters, the call falls through to the blocking path.
                        val continuation: Continuation<Any>? = args?.lastOrNull() as? Continuation<Any>

                        // 계정이 없으면 호출 시 예외를 던지는 프록시를, 있으면 해당 space 의 endpoint 로 만든 서비스를 반환
                        suspend fun createVoiceService(): VoiceService {
                            // The account is looked up on every invocation and never cached, so an
                            // account added later is found without clearing serviceMap.
                            val account = serviceFactoryFactory.accountDao.getAccount(accountId)
                            return if (null == account) {
                                Proxy.newProxyInstance(
                                    VoiceService::class.java.classLoader,
                                    arrayOf(VoiceService::class.java),
                                    MissingAccountHandler(
                                        accountId = accountId,
                                        cause = cause
                                    )
                                ) as VoiceService
                            } else {
                                // The endpoint provider is resolved only at call time and is
                                // indexed by the id of the account's space.
                                val endPoint = serviceFactoryFactory
                                    .lazyEndPointProvider
                                    .get()
                                    .endpoints(account.space.id)

                                val baseUrl = endPoint.http
                                // Retrofit uses the first converter factory that accepts a type,
                                // so the scalars converter handles its types before E3Converter is
                                // tried.
                                Retrofit.Builder()
                                    .addConverterFactory(ScalarsConverterFactory.create())
                                    .addConverterFactory(
                                        E3Converter(
                                            delegate = if (allowEmpty) {
                                                // With AllowEmpty present, the shared lenient mapper
                                                // is used instead of the factory's own objectMapper.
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
                                        // UseV2 applies to the whole interface, so every method of
                                        // the service uses the same adapter.
                                        if (isUseV2) {
                                            addCallAdapterFactory(NeroV2CallAdapterFactory)
                                        } else {
                                            addCallAdapterFactory(NeroCallAdapterFactory)
                                        }
                                    }
                                    .baseUrl(baseUrl)
                                    .createService(clientFactory, accountId, VoiceService::class.java)
                            }
                        }

                        val returnResult = if (continuation != null) {
                            // suspend 메서드는 마지막 인자인 continuation 을 이 블록의 것으로 바꿔 위임
                            val call: suspend () -> Any? = {
                                val service = createVoiceService()
                                suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
                                    val newArgs: Array<Any?> = Array(args?.size ?: 0) { args?.get(it) }
                                    // newArgs has at least one element, because the continuation
                                    // came from args, and its last slot is replaced by this
                                    // block's continuation.
                                    newArgs[newArgs.lastIndex] = cont
                                    try {
                                        // This returns either the result or the suspension marker,
                                        // and suspendCoroutineUninterceptedOrReturn passes that
                                        // value straight back to the caller's continuation.
                                        method.invoke(service, *newArgs)
                                    } catch (e: InvocationTargetException) {
                                        // The reflection wrapper is stripped so that callers see
                                        // the exception thrown by the service itself.
                                        throw e.targetException
                                    }
                                }
                            }
                            (call as (Continuation<Any>) -> Any?).invoke(continuation)
                        } else {
                            // A non-suspend method with any other return type, such as String,
                            // fails here with IllegalArgumentException before any account lookup
                            // is made.
                            require(method.returnType == Call::class.java) {
                                "Unsupported return type ${method.name} ${method.returnType}"
                            }

                            // runBlocking holds the calling thread until the account lookup and
                            // service build are done.
                            runBlocking(EmptyCoroutineContext) {
                                createVoiceService()
                            }.let { returnValue ->
                                try {
                                    // A method with no parameters gets null for args, so an empty
                                    // array is passed instead.
                                    method.invoke(returnValue, *(args ?: emptyArray()))
                                } catch (e: InvocationTargetException) {
                                    throw e.targetException
                                }
                            }
                        }
                        return returnResult
                    }

                }
            ) as VoiceService
        } as T
    }
}
