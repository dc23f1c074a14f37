/*
 * Holds the dependencies that every per-account service factory shares: account storage, a lazily
 * created endpoint provider, the JSON mapper, the SecretGarden and the default client factory. It
 * also holds the map in which factories such as FriendServiceFactory cache built services.
 */
package com.jalroro.kakaowork.data.di

import com.fasterxml.jackson.databind.ObjectMapper
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.security.e3.SecretGarden
import com.jalroro.kakaowork.data.source.local.database.dao.AccountDao
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import dagger.Lazy

class ServiceFactoryFactory internal constructor(
    internal val accountDao: AccountDao,
    val lazyEndPointProvider: Lazy<EndPointProvider>,
    val objectMapper: ObjectMapper,
    val secretGarden: SecretGarden,
    val defaultOkHttpClientFactory: OkHttpClientFactory,
) {
  /**
   * As a data class, equality covers both the class and the account, so one interface and one
   * account map to one cache entry.
   */
  data class ServiceKey(val clazz: Class<*>, val accountId: AccountId)

  /**
   * Values are typed Any, so each factory casts the cached service back to its own interface.
   */
  val serviceMap = LinkedHashMap<ServiceKey, Any>()
}
