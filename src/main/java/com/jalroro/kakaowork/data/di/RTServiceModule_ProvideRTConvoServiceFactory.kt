/*
 * Supplies the RTConvoServiceProvider: get resolves an RTConnector and a PreferenceProvider and
 * forwards both to RTServiceModule.provideRTConvoService, returning whatever that function
 * returns.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import dagger.internal.Provider

public class RTServiceModule_ProvideRTConvoServiceFactory(
  private val connectorProvider: Provider<RTConnector>,
  private val preferenceProviderProvider: Provider<PreferenceProvider>,
) : Provider<RTConvoServiceProvider> {
  public override fun `get`(): RTConvoServiceProvider = provideRTConvoService(connectorProvider.get(),
      preferenceProviderProvider.get())

  public companion object {
    @JvmStatic
    public fun provideRTConvoService(
      connector: RTConnector,
      preferenceProvider: PreferenceProvider,
    ): RTConvoServiceProvider =
        RTServiceModule.provideRTConvoService(connector, preferenceProvider)
  }
}
