/*
 * Implements a DepartmentService proxy that creates the real service lazily on each call, using
 * one creator shared for the handler's lifetime. Methods whose last argument is a Continuation are
 * suspend calls and run through DepartmentServiceInvocation. Methods returning Call block while
 * the service is built, then are invoked directly. Any other method throws
 * IllegalArgumentException.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlinx.coroutines.runBlocking
import retrofit2.Call

@Suppress("LongParameterList")
class DepartmentServiceProxyHandler(
    private val factory: ServiceFactoryFactory,
    private val outerFactory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
) : InvocationHandler {

    private val creator = DepartmentServiceCreator(
        factory,
        outerFactory,
        accountId,
        isAllowEmpty,
        clientFactory,
        isRestV2Service,
        cause,
    )

    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        val cont = args?.lastOrNull() as? Continuation<*>

        return if (args != null && cont != null) {
            // Suspend methods run on the caller's continuation instead of blocking
            val invocation: suspend () -> Any? = {
                DepartmentServiceInvocation(method, args, cont, creator).invoke()
            }
            // Calling the suspend lambda as a one-argument function with cont returns either
            // COROUTINE_SUSPENDED or the result, which is what a reflective suspend call must
            // return.
            @Suppress("UNCHECKED_CAST")
            (invocation as (Continuation<*>) -> Any?).invoke(cont)
        } else if (method.returnType == Call::class.java) {
            // createService is suspend, so the calling thread blocks through the account lookup
            // and Retrofit setup.
            runBlocking {
                creator.createService()
            }.let {
                try {
                    // A method with no parameters passes null args, so an empty array is used
                    // instead.
                    method.invoke(it, *(args ?: emptyArray<Any>()))
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            }
        } else {
            throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
        }
    }
}
