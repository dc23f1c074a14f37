/*
 * Assembles the PreferenceProvider from six SharedPreferences, a plain store and a secure store
 * for each of the account, device and private-zone account scopes. Each one is pulled from its own
 * provider and passed to PreferenceProviderBaseImpl.
 */
package com.jalroro.kakaowork.data.di

import android.content.SharedPreferences
import com.jalroro.kakaowork.data.source.local.preference.impl.PreferenceProviderBaseImpl
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import dagger.internal.Provider

public class PreferenceModule_ProvidePreferenceProviderFactory(
  private val module: PreferenceModule,
  private val prefPrefAccountProvider: Provider<SharedPreferences>,
  private val prefPrefAccountSecureProvider: Provider<SharedPreferences>,
  private val prefPrefDeviceProvider: Provider<SharedPreferences>,
  private val prefPrefDeviceSecureProvider: Provider<SharedPreferences>,
  private val prefPrefPrivateZoneAccountProvider: Provider<SharedPreferences>,
  private val prefPrefPrivateZoneAccountSecureProvider: Provider<SharedPreferences>,
) : Provider<PreferenceProvider> {
  /**
   * All six providers are resolved on every get, and each call returns a new
   * PreferenceProviderBaseImpl.
   */
  public override fun `get`(): PreferenceProvider = providePreferenceProvider(module,
      prefPrefAccountProvider.get(), prefPrefAccountSecureProvider.get(),
      prefPrefDeviceProvider.get(), prefPrefDeviceSecureProvider.get(),
      prefPrefPrivateZoneAccountProvider.get(), prefPrefPrivateZoneAccountSecureProvider.get())

  public companion object {
    @JvmStatic
    public fun providePreferenceProvider(
      instance: PreferenceModule,
      prefPrefAccount: SharedPreferences,
      prefPrefAccountSecure: SharedPreferences,
      prefPrefDevice: SharedPreferences,
      prefPrefDeviceSecure: SharedPreferences,
      prefPrefPrivateZoneAccount: SharedPreferences,
      prefPrefPrivateZoneAccountSecure: SharedPreferences,
    ): PreferenceProvider =
        PreferenceProviderBaseImpl(prefPrefAccount,
        prefPrefAccountSecure, prefPrefDevice, prefPrefDeviceSecure, prefPrefPrivateZoneAccount,
        prefPrefPrivateZoneAccountSecure)
  }
}
