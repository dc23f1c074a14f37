/*
 * Module-internal Dagger provider that binds VoiceService to a VoiceChatServiceFactory built from
 * the shared ServiceFactoryFactory and its default client factory.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.service.VoiceService
import dagger.internal.Provider

internal class RetrofitModuleForDesignatedSpace_ProvideVoiceChatServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<ServiceFactory<VoiceService>> {
  override fun get(): ServiceFactory<VoiceService> =
      provideVoiceChatServiceFactory(factoryProvider.get())

  companion object {
    // Each call constructs a new VoiceChatServiceFactory, with no caching at this level.
    @JvmStatic
    fun provideVoiceChatServiceFactory(factory: ServiceFactoryFactory): ServiceFactory<VoiceService> =
        VoiceChatServiceFactory<VoiceService>(factory, factory.defaultOkHttpClientFactory)

  }
}
