/*
 * Dispatches calls on a WebService proxy for one account and builds the real service at call time.
 * Suspend methods go to DesignatedSpaceWebServiceSuspendCall on the caller's continuation. Other
 * methods must return Call and are forwarded to a service built by DesignatedSpaceServiceBlock.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class DesignatedSpaceWebServiceHandler(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val outerFactory: ServiceFactoryFactory
) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        // A Kotlin suspend method reaches the proxy with its Continuation as the last argument.
        // args is null for a method with no parameters, so cont stays null there.
        val maybeContinuation = args?.lastOrNull() as? Continuation<*>
        val cont = maybeContinuation
            ?.let {
                @Suppress("UNCHECKED_CAST")
                it as Continuation<Any?>
            }
        if (cont != null) {
            val invoker = DesignatedSpaceWebServiceSuspendCall(method, args!!, cont, factory, accountId, isAllowEmpty, clientFactory, isRestV2Service,cause, outerFactory)
            // Runs on the caller's continuation so a suspend call through the proxy can suspend
            return suspend {
                invoker()
            }.startCoroutineUninterceptedOrReturn(cont)
        }

        // Non-suspend methods are accepted only when they return Call, since such a call needs the
        // service but no coroutine.
        if (method.returnType != Call::class.java) {
            throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
        }

        val block = DesignatedSpaceServiceBlock(factory, accountId, isAllowEmpty, clientFactory, isRestV2Service, cause, outerFactory)

        // Blocks the calling thread until the account lookup and service build finish.
        val service = runBlocking(EmptyCoroutineContext) {
            block()
        }

        return try {
            method.invoke(service, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
