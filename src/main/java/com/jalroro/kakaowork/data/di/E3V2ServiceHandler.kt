/*
 * Dispatches each call made on the E3V2Service proxy. A suspend method is recognised by a trailing
 * Continuation argument and is handed to invokeE3V2Method on that continuation. A non-suspend
 * method must declare a retrofit Call return type. For such a method, a real service is built with
 * createE3V2Service and the method is invoked on it reflectively. Any other method is rejected.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation

class E3V2ServiceHandler(
    private val inlinedFactory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val factoryFactory: ServiceFactoryFactory
) :
    InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        // A suspend function receives its Continuation as its last JVM argument. For a method with
        // no arguments, args is null and this check yields null.
        val offset = args?.lastOrNull() as? Continuation<*>
        return if (offset != null) {
            // Suspend method: run the call on the caller's continuation.
            val call: suspend () -> Any? = {
                invokeE3V2Method(
                    method = method,
                    args = args as Array<Any?>,
                    cont = offset,
                    factory = inlinedFactory,
                    accountId = accountId,
                    isAllowEmpty = isAllowEmpty,
                    clientFactory = clientFactory,
                    isRestV2Service = isRestV2Service,
                    cause = cause
                )
            }
            // Casting the suspend lambda to a one-argument function and passing the caller's
            // continuation runs it directly. Its return value is either the result or the
            // suspension marker, and the proxy returns it unchanged, so the caller's coroutine
            // resumes normally.
            @Suppress("UNCHECKED_CAST")
            (call as (Continuation<Any?>) -> Any?).invoke(offset as Continuation<Any?>)
        } else {
            // The check is for exact equality with the raw Call class, so a method declared to
            // return a subtype of Call falls through to the exception.
            if (method.returnType == Call::class.java) {
                // runBlocking holds the calling thread until the service has been built. This
                // happens again on every Call-returning invocation, with no caching here.
                val service = runBlocking {
                    createE3V2Service(
                        factory = inlinedFactory,
                        accountId = accountId,
                        isAllowEmpty = isAllowEmpty,
                        clientFactory = clientFactory,
                        isRestV2Service = isRestV2Service,
                        cause = cause
                    )
                }
                // Method.invoke wraps anything the target throws in an InvocationTargetException,
                // which is unwrapped here so the caller gets the original error.
                try {
                    method.invoke(
                        service,
                        *(args ?: emptyArray())
                    )
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            } else {
                // For example, a non-suspend method returning String ends up here, with its name
                // and return type in the message.
                throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
            }
        }
    }
}
