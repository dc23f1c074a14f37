/*
 * Dagger provider that builds the per-account E3V2Service factory from the shared
 * ServiceFactoryFactory and its default OkHttp client factory.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.service.E3V2Service
import dagger.internal.Provider

class RetrofitModuleForDesignatedSpace_ProvideE3V2ServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<ServiceFactory<E3V2Service>> {
  override fun get(): ServiceFactory<E3V2Service> =
      provideE3V2ServiceFactory(factoryProvider.get())

  companion object {
    // Each call constructs a new E3V2ServiceFactory, with no caching at this level.
    @JvmStatic
    fun provideE3V2ServiceFactory(factory: ServiceFactoryFactory): ServiceFactory<E3V2Service> =
        E3V2ServiceFactory<E3V2Service>(factory, factory.defaultOkHttpClientFactory)

  }
}
