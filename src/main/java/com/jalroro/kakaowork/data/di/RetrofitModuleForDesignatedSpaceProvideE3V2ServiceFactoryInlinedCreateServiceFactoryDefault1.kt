package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.E3V2Service
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlinx.coroutines.runBlocking
import retrofit2.Call

/**
 * Hands out one E3V2Service proxy per account, cached in the shared serviceMap. Each call on the
 * proxy builds the account's service through createE3V2Service and forwards the call to it.
 */
class RetrofitModuleForDesignatedSpaceProvideE3V2ServiceFactoryInlinedCreateServiceFactoryDefault1<T>(
  val serviceFactoryFactory: ServiceFactoryFactory,
  val clientFactory: OkHttpClientFactory
) : ServiceFactory<T> {
  @Suppress("UNCHECKED_CAST")
  override fun create(accountId: AccountId): T {
    val key = ServiceFactoryFactory.ServiceKey(E3V2Service::class.java as Class<Any>, accountId)
    return serviceFactoryFactory.serviceMap.getOrPut(key) {
      val isRestV2Service = E3V2Service::class.java.annotations.any { it is UseV2 }
      val isAllowEmpty = E3V2Service::class.java.annotations.any { it is AllowEmpty }
      val cause = IllegalArgumentException("account is not exist $accountId")
      val service: suspend () -> E3V2Service = {
        createE3V2Service(serviceFactoryFactory, accountId, isAllowEmpty, clientFactory, isRestV2Service, cause)
      }
      Proxy.newProxyInstance(E3V2Service::class.java.classLoader, arrayOf<Class<*>>(E3V2Service::class.java),
          InvocationHandler { _, method, args ->
            val continuation = args?.lastOrNull() as? Continuation<*>
            if (continuation != null) {
              // Suspend methods: the block runs on the caller's continuation.
              val block: suspend () -> Any? = { method.invoke(service(), *args.dropLast(1).toTypedArray(), continuation) }
              (block as (Continuation<Any?>) -> Any?).invoke(continuation as Continuation<Any?>)
            } else {
              require(method.returnType == Call::class.java) { "Unsupported return type ${method.name} ${method.returnType}" }
              method.invoke(runBlocking { service() }, *(args ?: emptyArray()))
            }
          }) as E3V2Service
    } as T
  }
}
