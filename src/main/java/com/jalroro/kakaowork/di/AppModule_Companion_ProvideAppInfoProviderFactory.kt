/*
 * Builds an AppInfoProvider on each get() by resolving a Context, PreferenceProvider and
 * LabPreference from their providers and handing them to
 * AppModule.Companion.provideAppInfoProvider. The companion adds static entry points: create wraps
 * three providers in a new factory, and provideAppInfoProvider calls the module directly with
 * already resolved values.
 */
package com.jalroro.kakaowork.di

import android.content.Context
import com.jalroro.kakaowork.domain.preference.LabPreference
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import dagger.internal.Preconditions
import com.jalroro.kakaowork.domain.provider.AppInfoProvider
import dagger.internal.Provider

public class AppModule_Companion_ProvideAppInfoProviderFactory(
  private val context: Provider<Context>,
  private val preferenceProvider: Provider<PreferenceProvider>,
  private val labPreference: Provider<LabPreference>,
) : Provider<AppInfoProvider> {
  /**
   * Every call resolves all three providers again and nothing is cached here.
   */
  override fun `get`(): AppInfoProvider =
      provideAppInfoProvider(context.`get`(), preferenceProvider.`get`(), labPreference.`get`())

  public companion object {
    @JvmStatic
    public fun create(
      context: Provider<Context>,
      preferenceProvider: Provider<PreferenceProvider>,
      labPreference: Provider<LabPreference>,
    ): AppModule_Companion_ProvideAppInfoProviderFactory =
        AppModule_Companion_ProvideAppInfoProviderFactory(context, preferenceProvider,
        labPreference)

    @JvmStatic
    public fun provideAppInfoProvider(
      context: Context,
      preferenceProvider: PreferenceProvider,
      labPreference: LabPreference,
    ): AppInfoProvider =
        Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAppInfoProvider(context,
        preferenceProvider, labPreference))
  }
}
