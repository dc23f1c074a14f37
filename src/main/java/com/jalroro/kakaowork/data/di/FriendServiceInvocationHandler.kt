/*
 * Handles every call made on the FriendService proxy. A call whose last argument is a Continuation
 * is treated as a suspend method and runs through FriendServiceCreator on the caller's
 * continuation. Any other method must return a Retrofit Call: the thread blocks while
 * FriendServiceLoader yields the real service, and the method is then invoked on it reflectively.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class FriendServiceInvocationHandler(
    val inlineServiceFactoryFactory: ServiceFactoryFactory,
    val accountId: AccountId,
    val isAllowEmpty: Boolean,
    val clientFactory: OkHttpClientFactory,
    val isRestV2Service: Boolean,
    val cause: IllegalArgumentException,
    val serviceFactoryFactory: ServiceFactoryFactory
) : InvocationHandler {
  override operator fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
    // Suspend functions carry their continuation as the last argument; anything else must return a Call.
    val continuation = args?.lastOrNull() as? Continuation<*>
    return if (continuation != null) {
      // The call runs on the caller's continuation, so it may suspend while the account loads.
      val call: suspend () -> Any = {
        FriendServiceCreator(method, arrayOf<Any?>(*args!!), continuation, inlineServiceFactoryFactory, accountId, isAllowEmpty,
            clientFactory, isRestV2Service, cause)()
      }
      // A suspend lambda is also a function that takes a Continuation, so invoking it directly
      // returns either the result or the suspension marker, which the proxy hands back to the
      // suspended caller.
      @Suppress("UNCHECKED_CAST")
      (call as (Continuation<Any?>) -> Any?).invoke(continuation as Continuation<Any?>)
    } else {
      require(method.returnType == Call::class.java) {
        "Unsupported return type ${method.name} ${method.returnType}"
      }
      val body =
        runBlocking(EmptyCoroutineContext) {
          FriendServiceLoader(inlineServiceFactoryFactory, accountId, isAllowEmpty, clientFactory, isRestV2Service, cause)()
        }
      try {
        // Methods without parameters arrive with null args, so an empty array is passed instead.
        method.invoke(body, *(args ?: emptyArray()))
      } catch (e: InvocationTargetException) {
        // Unwrapping the reflection wrapper lets callers see the service's own exception.
        throw e.targetException
      }

    }
  }


}
