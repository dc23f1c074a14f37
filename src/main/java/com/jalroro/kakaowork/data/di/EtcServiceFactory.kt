/*
 * Builds and caches one dynamic proxy of EtcService per account, stored in
 * serviceFactoryFactory.serviceMap so repeated create calls for the same account get the same
 * instance. The proxy's handler splits calls by kind: suspend methods are handed with their
 * continuation to EtcServiceCall, while non-suspend methods must return a Retrofit Call and are
 * served by a Retrofit service built on the spot for the account's space. The UseV2 and AllowEmpty
 * annotations on EtcService are read once when the proxy is made and pick the call adapter and the
 * JSON mapper. Reflective calls unwrap InvocationTargetException so callers see the service's own
 * exception.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper;
import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty;
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory;
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory;
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2;
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId;
import com.jalroro.kakaowork.data.source.remote.service.EtcService;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.runBlocking;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

internal class EtcServiceFactory<T : Any>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory
) : ServiceFactory<T> {
    /**
     * The cached value is returned as T without a check, so T must be a type that EtcService
     * implements.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T {
        // The key always names EtcService, whatever T is, so one account maps to exactly one
        // cached proxy.
        return serviceFactoryFactory.serviceMap.getOrPut(
            ServiceFactoryFactory.ServiceKey(
                EtcService::class.java,
                accountId
            )
        ) {
            // Both flags are read from EtcService's class-level annotations only on a cache miss
            // and then captured by the handler.
            val isUseV2 = EtcService::class.java.annotations.any { it is UseV2 }
            val isAllowEmpty = EtcService::class.java.annotations.any { it is AllowEmpty }
            // A single exception instance is made per proxy and shared by every call that finds no
            // account; its message carries the account id.
            val throwable =
                IllegalArgumentException("account is not exist $accountId")
            Proxy.newProxyInstance(
                EtcService::class.java.classLoader,
                arrayOf<Class<*>>(EtcService::class.java),
                InvocationHandler { _, method, args ->
                    // A suspend method receives its continuation as the last argument
                    val cont = args?.lastOrNull() as? Continuation<*>
                    // Suspend methods go through EtcServiceCall; every other method must
                    // return a Retrofit Call.
                    if (cont != null) {
                        // Copies args into a fresh array and runs EtcServiceCall through its
                        // invoke operator inside a suspend lambda.
                        val suspendCall: suspend () -> Any? = {
                            EtcServiceCall(method, arrayOf<Any?>(*args), cont, serviceFactoryFactory, accountId, isAllowEmpty,
                                clientFactory, isUseV2, throwable)()
                        }
                        // A suspend lambda compiles to a function taking a trailing Continuation,
                        // so invoking it with cont runs the body on the caller's continuation; the
                        // result, or the suspension marker, is what the proxy returns.
                        @Suppress("UNCHECKED_CAST")
                        (suspendCall as (Continuation<Any?>) -> Any?).invoke(cont as Continuation<Any?>)
                    } else {
                        // Any non-suspend method whose declared return type is not retrofit2.Call
                        // fails here with IllegalArgumentException.
                        require(method.returnType == Call::class.java) {
                            "Unsupported return type ${method.name} ${method.returnType}"
                        }
                        // Blocks the calling thread while the account is read and, on each such
                        // call, a new Retrofit service is built.
                        val etcService = runBlocking {
                            val accountEntity =
                                serviceFactoryFactory.accountDao.getAccount(accountId)

                            // With no stored account, calls go to a proxy backed by
                            // MissingAccountHandler, which receives the shared exception.
                            if (accountEntity == null) {
                                Proxy.newProxyInstance(
                                    EtcService::class.java.classLoader,
                                    arrayOf<Class<*>>(EtcService::class.java),
                                    MissingAccountHandler(accountId, throwable)
                                ) as EtcService
                            } else {
                                // Endpoints are looked up by the account's space id; their http
                                // URL becomes the base URL below.
                                val endPointConfiguration =
                                    serviceFactoryFactory.lazyEndPointProvider.get()
                                        .endpoints(accountEntity.space.id)
                                val retrofit = Retrofit.Builder().apply {
                                    // Retrofit uses the first converter factory that accepts a
                                    // type, so scalar types are converted here before reaching the
                                    // E3Converter.
                                    addConverterFactory(ScalarsConverterFactory.create())
                                    // The E3Converter wraps the Jackson converter and is given the
                                    // account id, the space id and secretGarden.
                                    addConverterFactory(
                                        E3Converter(
                                            delegate = if (isAllowEmpty) {
                                                JacksonConverterFactory.create(
                                                    NeroObjectMapper.allowEmptyObjectMapper
                                                )
                                            } else {
                                                JacksonConverterFactory.create(
                                                    serviceFactoryFactory.objectMapper
                                                )
                                            },
                                            accountIdProvider = { accountId },
                                            spaceIdProvider = { accountEntity.space.id },
                                            secretGarden = serviceFactoryFactory.secretGarden,
                                        )
                                    )
                                    if (isUseV2) {
                                        addCallAdapterFactory(NeroV2CallAdapterFactory)
                                    } else {
                                        addCallAdapterFactory(NeroCallAdapterFactory)
                                    }
                                    baseUrl(endPointConfiguration.http)
                                }

                                // The HTTP client comes from createService, given clientFactory
                                // and the account id.
                                retrofit.createService(clientFactory, accountId, EtcService::class.java)
                            }
                        }
                        try {
                            // A null args array, for a method with no parameters, is passed as an
                            // empty array.
                            method.invoke(etcService, *(args ?: emptyArray()))
                        } catch (e: InvocationTargetException) {
                            throw e.targetException
                        }
                    }
                }
            ) as EtcService
        } as T
    }
}
