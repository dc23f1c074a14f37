/*
 * Lazily routes calls on a WorkboardService proxy to a real Retrofit service that is built for one
 * account. On every supported call, resolveWorkboardService loads the account from the DAO, picks
 * the base URL for the account's space, sets up converters and a call adapter, and creates the
 * service. invoke then forwards the method and its arguments to that service. Suspend methods
 * resolve inside the caller's coroutine, while non-suspend methods must return Call and resolve by
 * blocking.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.host.Endpoints
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.WorkboardService
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * _ctx supplies the DAO, object mapper and secretGarden, and _retroHelper supplies the endpoint
 * provider. cause is attached to every failure raised when the account is missing.
 */
internal class WorkboardServiceInvocationHandler(
    private val _ctx: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val _retroHelper: ServiceFactoryFactory
) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        // A Kotlin suspend function reaches reflection with a trailing Continuation argument, so
        // its presence marks a suspend call.
        val continuation = args?.lastOrNull() as? Continuation<*>
        if (args != null && continuation != null) {
            // Suspend method: resolve the service inside the caller's coroutine and forward its continuation.
            val block: suspend () -> Any? = {
                resolveWorkboardService().let {
                    val params = args.dropLast(1).toTypedArray()
                    try {
                        method.invoke(it, *params, continuation)
                    } catch (e: InvocationTargetException) {
                        // Unwrapping the exception lets callers see the service's own exception
                        // rather than the reflection wrapper.
                        throw e.targetException
                    }
                }
            }
            // Casting the suspend lambda to a one-argument function and calling it with the
            // caller's continuation runs the block in that coroutine. The returned value may be
            // the suspension marker.
            @Suppress("UNCHECKED_CAST")
            return (block as (Continuation<Any?>) -> Any?).invoke(continuation as Continuation<Any?>)
        } else {
            if (method.returnType == Call::class.java) {
                // runBlocking holds the calling thread until the account lookup and service build
                // finish.
                val service = runBlocking(EmptyCoroutineContext) { resolveWorkboardService() }
                // Reflection passes null args for a method with no parameters.
                val invokeArgs = args ?: emptyArray()
                return try {
                    service.let { method.invoke(it, *invokeArgs) }
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            } else {
                // For example, a non-suspend method returning String ends up here.
                throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
            }
        }
    }

    private suspend fun resolveWorkboardService(): WorkboardService {
        // The lookup repeats on every call, so a change to the stored account applies from the
        // next call.
        val entity: AccountEntity? = _ctx.accountDao.getAccount(accountId)
        if (entity == null) {
            // Without a stored account every call fails, carrying the original cause.
            return Proxy.newProxyInstance(WorkboardService::class.java.classLoader,
                arrayOf<Class<*>>(WorkboardService::class.java),
                object : InvocationHandler {
                    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
                        throw IllegalStateException(
                            "account is not exist " + accountId + " method=" + method.name,
                            cause
                        )
                    }
                }
            ) as WorkboardService
        }
        // The space id selects the endpoint set, and its workboard URL becomes the base URL.
        val endpoints: Endpoints = _retroHelper.lazyEndPointProvider.get().endpoints(
            entity.space.id
        )
        val workboard = endpoints.workboard
        val retro: Retrofit.Builder = Retrofit.Builder()
        // Retrofit asks converter factories in the order they were added, so String and primitive
        // bodies reach the scalars converter before the JSON one.
        retro.addConverterFactory(ScalarsConverterFactory.create())
        val converter: Converter.Factory
        if (isAllowEmpty) {
            converter =
                JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
        } else {
            converter = JacksonConverterFactory.create(_ctx.objectMapper)
        }
        retro.addConverterFactory(
            E3Converter(
                delegate = converter,
                accountIdProvider = { accountId },
                spaceIdProvider = { entity.space.id },
                secretGarden = _ctx.secretGarden,
            )
        )
        // The flag picks the V2 adapter factory or the original one.
        if (isRestV2Service) {
            retro.addCallAdapterFactory(NeroV2CallAdapterFactory)
        } else {
            retro.addCallAdapterFactory(NeroCallAdapterFactory)
        }
        retro.baseUrl(workboard)
        // The OkHttp client comes from a factory keyed by account, and a new Retrofit instance is
        // built for each resolution.
        return retro.client(clientFactory.create(accountId))
            .build()
            .create(WorkboardService::class.java)
    }
}
