package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTSpaceService
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.Lazy

/**
 * The real-time services: each call on them goes out over the account's RT socket.
 */
object RTServiceModule {
  fun provideRTConvoService(connector: RTConnector, preferenceProvider: PreferenceProvider): RTConvoServiceProvider =
      RTConvoServiceProviderImpl(connector, preferenceProvider)

  fun provideRTSpaceService(connector: RTConnector, lazyAccountRepository: Lazy<AccountRepository>): ServiceFactory<RTSpaceService> =
      RTSpaceServiceFactory(connector, lazyAccountRepository)

  fun provideRTUserService(connector: RTConnector, lazyAccountRepository: Lazy<AccountRepository>): ServiceFactory<RTUserService> =
      RTUserServiceFactory(connector, lazyAccountRepository)
}
