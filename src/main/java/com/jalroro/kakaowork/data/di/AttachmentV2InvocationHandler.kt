/*
 * Routes calls on an AttachmentV2Service proxy for one account to a real Retrofit-backed service
 * that is built on demand. Suspend methods are passed, along with the caller's continuation, to
 * resolveAttachmentV2Service. Non-suspend methods must return a Retrofit Call. For those, the
 * handler blocks while the account loads, then builds a service from the account space's
 * endpoints, the chosen JSON mapper and the chosen call adapter. If the account is not found,
 * calls go to a proxy backed by AccountMissingHandler instead.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.service.AttachmentV2Service
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation

/**
 * isAllowEmpty and v2Api are fixed for each proxy and pick the JSON mapper and call adapter, while
 * illegalArgumentException is only handed on to the missing-account paths.
 */
class AttachmentV2InvocationHandler(
    private val factoryFactory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val okHttpClientFactory: OkHttpClientFactory,
    private val v2Api: Boolean,
    private val illegalArgumentException: IllegalArgumentException,
    private val factoryFactory1: ServiceFactoryFactory
) : InvocationHandler {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        // Kotlin passes a Continuation as the last argument of a suspend function, so a non-null
        // value here marks a suspend method; a null or empty args array falls through to the
        // blocking branch.
        val completion = args?.lastOrNull() as? Continuation<Any?>
        return if (completion != null) {
            // Runs on the caller's continuation, so the call may suspend while the account loads.
            val call: suspend () -> Any? = {
                resolveAttachmentV2Service(method, args, completion, isAllowEmpty, v2Api, accountId, okHttpClientFactory,
                    factoryFactory, illegalArgumentException)
            }
            (call as (Continuation<Any?>) -> Any?).invoke(completion)
        } else {
            if (method.returnType == Call::class.java) {
                // This blocks the calling thread, and every non-suspend call repeats the account
                // lookup and builds a fresh Retrofit instance.
                val suspendService = runBlocking<Any> {
                    val account = factoryFactory.accountDao.getAccount(accountId)
                    if (account == null) {
                        Proxy.newProxyInstance(
                            AttachmentV2Service::class.java.classLoader,
                            arrayOf(AttachmentV2Service::class.java),
                            AccountMissingHandler(accountId, illegalArgumentException)
                        )
                    } else {
                        val endpoints = factoryFactory1.lazyEndPointProvider.get().endpoints(account.space.id)
                        val baseUrl = endpoints.http
                        val retrofit = Retrofit.Builder().apply {
                            val factory = ScalarsConverterFactory.create()
                            // Retrofit asks converter factories in list order, so scalar types
                            // such as String are taken by the scalars converter before E3Converter
                            // sees them.
                            converterFactories().add(factory)
                            val factory1 = E3Converter(
                                delegate = (
                                    if (isAllowEmpty) JacksonConverterFactory.create(
                                        NeroObjectMapper.allowEmptyObjectMapper
                                    )
                                    else JacksonConverterFactory.create(
                                        factoryFactory.objectMapper
                                    )
                                ),
                                accountIdProvider = { accountId },
                                spaceIdProvider = { account.space.id },
                                secretGarden = factoryFactory.secretGarden,
                            )
                            converterFactories().add(factory1)
                            if (v2Api) {
                                addCallAdapterFactory(NeroV2CallAdapterFactory)
                            } else {
                                addCallAdapterFactory(NeroCallAdapterFactory)
                            }
                            baseUrl(baseUrl)
                        }

                        retrofit.createService(okHttpClientFactory, accountId, AttachmentV2Service::class.java)
                    }
                }
                try {
                    method.invoke(suspendService, *((args?: emptyArray())))
                } catch (e: InvocationTargetException) {
                    // Reflection wraps anything the target throws, and rethrowing the cause lets
                    // callers see the service's own exception.
                    throw e.targetException
                }
            } else
                throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
        }
    }
}
