/*
 * Forwards each call on a SpaceService proxy to a SpaceService freshly built by
 * buildDesignatedService, so the account lookup and Retrofit setup repeat on every invocation.
 * Methods returning Call are handled on the calling thread. Suspend methods run inside the
 * caller's coroutine.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.SpaceService
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class SpaceServiceInvocationHandler(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException
) : InvocationHandler {
    @Suppress("UNCHECKED_CAST")
    @Throws(Throwable::class)
    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
        // A method without parameters receives null args, and the empty array keeps lastOrNull and
        // the spreads below working.
        val args = args ?: emptyArray<Any>()
        // On the JVM, Kotlin passes a suspend function's Continuation as its final argument, which
        // is how suspend methods are recognised here.
        return if (args.lastOrNull() !is Continuation<*>) {
            if (method.returnType == Call::class.java) {
                // buildDesignatedService is a suspend function, so runBlocking blocks this thread
                // until the lookup and build finish.
                runBlocking(
                    context = EmptyCoroutineContext,
                    block = {
                        buildDesignatedService(
                            SpaceService::class.java,
                            serviceFactoryFactory,
                            accountId,
                            isAllowEmpty,
                            clientFactory,
                            isRestV2Service,
                            cause
                        )
                    }
                ).run {
                    try {
                        method.invoke(this, *args)
                    } catch (e: InvocationTargetException) {
                        // Rethrows the service method's own exception instead of the reflection
                        // wrapper.
                        throw e.targetException
                    }
                }
            } else {
                throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
            }
        } else {
            // The proxy's Continuation is dropped from the forwarded arguments and passed
            // explicitly. The lambda is then invoked directly with that continuation. If the call
            // suspends, it returns COROUTINE_SUSPENDED, and the result later resumes the caller.
            val continuation = args.lastOrNull() as Continuation<*>
            // Suspend methods run on the caller's continuation
            val block: suspend () -> Any? = {
                try {
                    method.invoke(
                        buildDesignatedService(
                            SpaceService::class.java,
                            serviceFactoryFactory,
                            accountId,
                            isAllowEmpty,
                            clientFactory,
                            isRestV2Service,
                            cause
                        ),
                        *args.dropLast(1).toTypedArray(),
                        continuation
                    )
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            }
            (block as (Continuation<Any?>) -> Any?).invoke(continuation as Continuation<Any?>)
        }
    }
}
