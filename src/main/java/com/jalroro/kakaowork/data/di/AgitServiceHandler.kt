/*
 * Routes calls on a dynamic proxy to an AgitService built for one account, with the path chosen by
 * the method's shape. A suspend method is forwarded to invokeAgitService on the caller's own
 * continuation. A method returning retrofit2.Call gets its service from loadAgitService and is
 * invoked on it reflectively. Any other method is rejected.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlinx.coroutines.runBlocking
import retrofit2.Call

class AgitServiceHandler(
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
        // Kotlin compiles suspend functions with a trailing Continuation parameter, so its
        // presence marks a suspend call; null or empty args yield null and skip this path.
        val continuation = args?.lastOrNull() as? Continuation<Any?>
        return if (continuation != null) {
            val block: suspend () -> Any? = {
                invokeAgitService(
                    method,
                    args,
                    continuation,
                    factory,
                    owner,
                    accountId,
                    isAllowEmpty,
                    clientFactory,
                    isRestV2Service,
                    cause
                )
            }
            // Runs the suspending call directly on the caller's continuation
            (block as (Continuation<Any?>) -> Any?).invoke(continuation)
        } else if (method.returnType == Call::class.java) {
            // runBlocking holds the calling thread until the account lookup and service
            // construction finish.
            val service = runBlocking {
                loadAgitService(
                    factory,
                    owner,
                    accountId,
                    isAllowEmpty,
                    clientFactory,
                    isRestV2Service,
                    cause
                )
            }
            try {
                method.invoke(service, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                // Rethrowing the target exception lets callers see the service's own error rather
                // than the reflection wrapper.
                throw e.targetException
            }
        } else {
            throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
        }
    }
}
