/*
 * Runs one service method on a freshly built E3V2Service for the account, and passes the caller's
 * continuation so that the suspend call resumes the caller.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation

suspend fun invokeE3V2Method(
    method: Method,
    args: Array<Any?>,
    cont: Continuation<*>,
    factory: ServiceFactoryFactory,
    accountId: AccountId,
    isAllowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    isRestV2Service: Boolean,
    cause: IllegalArgumentException,
): Any? {
    val realService = createE3V2Service(
        factory = factory,
        accountId = accountId,
        isAllowEmpty = isAllowEmpty,
        clientFactory = clientFactory,
        isRestV2Service = isRestV2Service,
        cause = cause,
    )
    // The trailing continuation argument is replaced by the caller's continuation.
    return try {
        // With args [id, proxyCont], this invokes realService with (id, cont).
        method.invoke(realService, *args.dropLast(1).toTypedArray(), cont)
    } catch (e: InvocationTargetException) {
        // Unwrapping rethrows the service's own exception, such as the missing-account
        // IllegalStateException, instead of the reflection wrapper.
        throw e.targetException
    }
}
