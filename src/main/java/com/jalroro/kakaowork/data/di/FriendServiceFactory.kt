/*
 * Returns the FriendService for one account and builds it at most once per account, by caching a
 * dynamic proxy in the shared serviceMap of ServiceFactoryFactory. On a cache miss it reads the
 * UseV2 and AllowEmpty annotations from the FriendService interface. It passes them, the account
 * id and a prepared missing-account exception to FriendServiceInvocationHandler, which does the
 * real work when proxy methods are called.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.FriendService
import java.lang.reflect.Proxy

class FriendServiceFactory<T>(
  val serviceFactoryFactory: ServiceFactoryFactory,
  val clientFactory: OkHttpClientFactory
) : ServiceFactory<T> {
  override fun create(accountId: AccountId): T {
    val key =
      serviceFactoryFactory.run { ServiceFactoryFactory.ServiceKey(FriendService::class.java as Class<Any>, accountId) }

    val result = serviceFactoryFactory.run {
      clientFactory.run {
        // The key is the interface class plus the account, so a second create for the same account
        // returns the first proxy.
        serviceMap.getOrPut(key) {
          val isRestV2Service =
            FriendService::class.java.annotations.any { it is UseV2 }
          val isAllowEmpty =
            FriendService::class.java.annotations.any { it is AllowEmpty }
          val cause = IllegalArgumentException("account is not exist ${key.accountId}")

          val inlineServiceFactoryFactory = serviceFactoryFactory
          Proxy.newProxyInstance(
            FriendService::class.java.classLoader,
            arrayOf<Class<*>>(FriendService::class.java),
                FriendServiceInvocationHandler(inlineServiceFactoryFactory, accountId, isAllowEmpty, clientFactory, isRestV2Service, cause, serviceFactoryFactory)
          ) as FriendService
        }
      }
    }


    // This cast is unchecked, so T must be FriendService or a supertype; otherwise the failure
    // shows up where the caller uses the value.
    return result as T
  }

}
