/*
 * Serves each call on the AttachmentService proxy by building a Retrofit service for the account
 * and invoking the same method on it. invoke picks a path by the call's shape. Suspend methods run
 * createService inside a suspend lambda on the caller's continuation. Methods returning Call build
 * the service under runBlocking. createService looks the account up in the DAO. A missing account
 * yields a proxy whose every call throws. Otherwise it sets up converters and a call adapter
 * against the space's HTTP endpoint.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AttachmentService
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class AttachmentServiceInvocationHandler(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val owner: ServiceFactoryFactory,
) : InvocationHandler {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        // A Kotlin suspend function called through Java reflection receives its Continuation as
        // the final argument, so its presence marks a suspend call.
        val continuation = args?.lastOrNull() as? Continuation<*>
        return when {
            continuation != null -> {
                // Suspend methods are run on the caller's continuation instead of blocking.
                val block: suspend () -> Any? = {
                    invokeUnwrapped(
                        method,
                        createService(AttachmentService::class.java, ""),
                        *args!!.dropLast(1).toTypedArray(),
                        continuation
                    )
                }
                (block as (Continuation<Any?>) -> Any?).invoke(continuation as Continuation<Any?>)
            }
            // Non-suspend methods are accepted only when they return Retrofit's Call; any other
            // return type falls to the IllegalArgumentException branch.
            method.returnType == Call::class.java -> {
                // createService is a suspend function, so this path blocks the calling thread
                // until the account lookup and service construction finish.
                runBlocking(EmptyCoroutineContext) {
                    createService(AttachmentService::class.java, "")
                }.let { invokeUnwrapped(method, it, *args.orEmpty()) }
            }
            else -> throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
        }
    }

    /**
     * Reflection wraps exceptions from the target in InvocationTargetException; rethrowing
     * targetException lets callers see the service's own exception type.
     */
    private fun invokeUnwrapped(method: Method, target: Any?, vararg params: Any?): Any? =
        try {
            method.invoke(target, *params)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <S> createService(
        service: Class<S>,
        baseUrl: String,
    ): S {
        // The account is read on each proxy call, because invoke builds a new service every time
        // instead of keeping one.
        val account = factory
            .accountDao
            .getAccount(accountId)
        return when (account) {
            // With no stored account, the returned proxy defers the failure: the
            // IllegalStateException is raised only when the method is invoked on it.
            null -> {
                Proxy.newProxyInstance(
                    service.classLoader,
                    arrayOf<Class<*>>(service),
                    AccountNotExistHandler(accountId, cause)
                ) as S
            }
            else -> {
                // Endpoints are resolved from the account's space id. Their http value becomes the
                // base URL whenever baseUrl is empty, which it is for both calls in invoke.
                val endPoints = owner.lazyEndPointProvider.get().endpoints(account.space.id)
                Retrofit.Builder()
                    .apply {
                        // Scalars is registered first, so Retrofit consults it before the
                        // E3Converter wrapper when picking a converter.
                        addConverterFactory(ScalarsConverterFactory.create())
                        addConverterFactory(
                            E3Converter(
                                delegate = when (isAllowEmpty) {
                                    // AllowEmpty services use the shared allowEmptyObjectMapper;
                                    // others use the factory's objectMapper.
                                    true -> JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                                    else -> JacksonConverterFactory.create(factory.objectMapper)
                                },
                                accountIdProvider = { accountId },
                                spaceIdProvider = { account.space.id },
                                secretGarden = factory.secretGarden,
                            )
                        )

                        // UseV2 selects the V2 call adapter factory; exactly one adapter factory
                        // is added either way.
                        if (isRestV2Service) {
                            addCallAdapterFactory(NeroV2CallAdapterFactory)
                        } else {
                            addCallAdapterFactory(NeroCallAdapterFactory)
                        }
                    }
                    .baseUrl(baseUrl.ifEmpty { endPoints.http })
                    .run {
                        // Resolves to the Retrofit.Builder extension taking the client factory and
                        // account id, not this class's private createService.
                        this.createService(clientFactory, accountId, service)
                    }
            }
        }
    }
}
