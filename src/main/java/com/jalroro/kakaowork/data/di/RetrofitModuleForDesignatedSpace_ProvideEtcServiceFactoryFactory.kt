/*
 * Dagger provider that builds the per-account EtcService factory from the shared
 * ServiceFactoryFactory and its default OkHttp client factory.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.service.EtcService
import dagger.internal.Provider

class RetrofitModuleForDesignatedSpace_ProvideEtcServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<ServiceFactory<EtcService>> {
  override fun get(): ServiceFactory<EtcService> =
      provideEtcServiceFactory(factoryProvider.get())

  companion object {
    // Each call constructs a new EtcServiceFactory, with no caching at this level.
    @JvmStatic
    fun provideEtcServiceFactory(factory: ServiceFactoryFactory): ServiceFactory<EtcService> =
        EtcServiceFactory<EtcService>(factory,
            factory.defaultOkHttpClientFactory)

  }
}
