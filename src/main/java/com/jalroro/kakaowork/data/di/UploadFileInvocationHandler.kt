/*
 * Puts the upload-file service behind a reflection proxy handler that builds the real service for
 * the account on each call, then forwards the call to it. Suspend methods run the lookup inside a
 * suspend block started on the caller's own continuation. Methods returning a Retrofit Call block
 * the calling thread until the service is loaded. Any other method is rejected.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.runBlocking

import retrofit2.Call

internal class UploadFileInvocationHandler(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val owner: ServiceFactoryFactory,
    private val baseUrl: String,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        // A Kotlin suspend method reaches a Java proxy with a Continuation as its last argument,
        // so its presence marks a suspend call.
        val continuation = args?.lastOrNull() as? Continuation<*>
        return if (continuation != null) {
            // The service is loaded per call, so the account lookup below repeats on every
            // invocation.
            val block: suspend () -> Any? = {
                val service = loadUploadFileService(
                    factory = factory,
                    accountId = accountId,
                    isAllowEmpty = isAllowEmpty,
                    clientFactory = clientFactory,
                    isRestV2Service = isRestV2Service,
                    cause = cause,
                    owner = owner,
                    baseUrl = baseUrl,
                )
                try {
                    method.invoke(service, *args.orEmpty())
                } catch (e: InvocationTargetException) {
                    // Rethrows the real exception rather than the reflection wrapper, so callers
                    // see what the service method threw.
                    throw e.targetException
                }
            }
            // Runs the suspend block directly on the caller's continuation.
            @Suppress("UNCHECKED_CAST")
            (block as (Continuation<*>) -> Any?).invoke(continuation)
        } else if (method.returnType == Call::class.java) {
            // A Call-returning method must return at once, but the loader is a suspend function,
            // so the lookup blocks this thread.
            val service = runBlocking(EmptyCoroutineContext) {
                loadUploadFileService(
                    factory = factory,
                    accountId = accountId,
                    isAllowEmpty = isAllowEmpty,
                    clientFactory = clientFactory,
                    isRestV2Service = isRestV2Service,
                    cause = cause,
                    owner = owner,
                    baseUrl = baseUrl,
                )
            }
            try {
                method.invoke(service, *args.orEmpty())
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        } else {
            // Reached by any non-suspend method whose return type is not exactly Call.
            throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
        }
    }
}
