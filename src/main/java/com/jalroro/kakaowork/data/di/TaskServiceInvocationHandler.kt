/*
 * Backs a TaskService proxy by building a real Retrofit TaskService for the stored account on
 * every call. invoke checks whether the last argument is a Continuation: suspend methods build the
 * service inside a coroutine started on the caller's continuation, and plain methods must return
 * Call and build it under runBlocking. createTaskService reads the account from the dao and, if it
 * is absent, returns a stub whose methods all throw IllegalStateException chained to cause.
 * Otherwise it targets the space's http endpoint and installs converters and a call adapter chosen
 * by the two flags.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.TaskService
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

internal class TaskServiceInvocationHandler(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    // supplies the endpoint provider; the other factory supplies the dao, mapper and secrets
    private val outerFactory: ServiceFactoryFactory
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
        // A Kotlin suspend method receives its Continuation as the final JVM argument, so a null
        // here marks a blocking call.
        val continuation = args?.lastOrNull() as? Continuation<Any?>

        return if (continuation == null) {
            // Only Call-returning methods are served without a continuation; any other return type
            // is rejected below.
            if (method.returnType == Call::class.java) {
                // runBlocking holds the calling thread while the suspending account lookup
                // finishes.
                runBlocking {
                    return@runBlocking createTaskService()
                }.let { service ->
                    try {
                        method.invoke(service, *(args ?: emptyArray()))
                    } catch (e: InvocationTargetException) {
                        // Rethrows the service's own exception instead of the reflection wrapper.
                        throw e.targetException
                    }
                }
            } else {
                throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
            }
        } else {
            suspend {
                val service = createTaskService()
                // Drops the caller's continuation so it can be passed explicitly after the real
                // arguments, letting the inner call resume the caller directly.
                val params = args!!.dropLast(1).toTypedArray()
                try {
                    method.invoke(service, *params, continuation)
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            }.startCoroutineUninterceptedOrReturn(continuation)
        }
    }

    private suspend fun createTaskService(): TaskService {
        val accountEntity = factory.accountDao.getAccount(accountId)

        if (accountEntity == null) {
            // The missing-account failure is deferred to the first method call on this stub.
            return Proxy.newProxyInstance(
                TaskService::class.java.classLoader,
                arrayOf(TaskService::class.java),
                object : InvocationHandler {
                    @Throws(Throwable::class)
                    override fun invoke(proxy: Any, method: Method, args: Array<Any>?) = throw IllegalStateException(
                        "account is not exist $accountId method=${method.name}",
                        cause
                    )
                }
            ) as TaskService
        }

        val baseUrl = outerFactory.lazyEndPointProvider.get().endpoints(accountEntity.space.id).http

        val builder = Retrofit.Builder()
        // Retrofit tries converter factories in order, so scalar bodies are matched before
        // E3Converter.
        with(builder.converterFactories()) {
            add(ScalarsConverterFactory.create())

            // isAllowEmpty switches from the injected mapper to NeroObjectMapper's allow-empty
            // mapper.
            val delegated = if (isAllowEmpty) {
                JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
            } else {
                JacksonConverterFactory.create(factory.objectMapper)
            }
            add(E3Converter(
                delegate = delegated,
                accountIdProvider = { accountId },
                spaceIdProvider = { accountEntity.space.id },
                secretGarden = factory.secretGarden,
            ))
        }

        if (isRestV2Service) {
            builder.addCallAdapterFactory(NeroV2CallAdapterFactory)
        } else {
            builder.addCallAdapterFactory(NeroCallAdapterFactory)
        }
        builder.baseUrl(baseUrl)

        return builder.createService(clientFactory, accountId, TaskService::class.java)
    }
}
