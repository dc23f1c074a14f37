/*
 * Supplies the realtime space service: get resolves an RTConnector and a Lazy AccountRepository
 * and forwards them to RTServiceModule.provideRTSpaceService, whose result is typed here only as
 * Any.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.Lazy
import dagger.internal.Provider

public class RTServiceModule_ProvideRTSpaceServiceFactory(
  private val connectorProvider: Provider<RTConnector>,
  private val lazyAccountRepositoryProvider: Provider<Lazy<AccountRepository>>,
) : Provider<Any> {
  public override fun `get`(): Any = provideRTSpaceService(connectorProvider.get(),
      lazyAccountRepositoryProvider.get())

  public companion object {
    @JvmStatic
    public fun provideRTSpaceService(connector: RTConnector,
        lazyAccountRepository: Lazy<AccountRepository>) =
        RTServiceModule.provideRTSpaceService(connector, lazyAccountRepository)
  }
}
