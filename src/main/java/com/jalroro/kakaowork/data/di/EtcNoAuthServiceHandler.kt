package com.jalroro.kakaowork.data.di

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import okhttp3.OkHttpClient
import kotlinx.coroutines.runBlocking
import retrofit2.Call

/**
 * Proxy handler that builds a new Etc service for the no-auth user on each call and forwards the
 * call to it.
 */
class EtcNoAuthServiceHandler(
    private val factory: ServiceFactoryFactory,
    private val client: OkHttpClient,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
        val lastArg = args?.lastOrNull()
        // A Kotlin suspend function reaches the proxy with its Continuation as the last argument.
        // That is how suspend calls are told apart from Call-returning ones.
        return if (lastArg is Continuation<*>) {
            //코루틴 비동기
            val call = suspend {
                // Forwards the real arguments, then the caller's continuation, so the target
                // method suspends and resumes on it.
                EtcServiceNoAuthCall(method, arrayOf<Any?>(*args!!), lastArg, factory, client).call()
            }
            // run the suspend block on the caller's continuation
            @Suppress("UNCHECKED_CAST")
            (call as (Continuation<Any?>) -> Any?).invoke(lastArg as Continuation<Any?>)
        } else {
            //단일 처리 비동기 return Call<T>
            if (method.returnType == Call::class.java) {
                // A Call must be returned synchronously, so this blocks the calling thread while
                // the endpoint is looked up and the service is built.
                val service = runBlocking(EmptyCoroutineContext) {
                    EtcServiceNoAuthCreator(factory, client).create()
                }
                // args is null for methods without parameters.
                try {
                    method.invoke(service, *(args ?: emptyArray()))
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            } else
                throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
        }
    }
}
