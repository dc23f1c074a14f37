/*
 * Module-internal Dagger provider that builds the per-account SpaceService factory from the shared
 * ServiceFactoryFactory and its default OkHttp client factory.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.service.SpaceService
import dagger.internal.Provider

internal class RetrofitModuleForDesignatedSpace_ProvideSpaceServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<ServiceFactory<SpaceService>> {
  override fun get(): ServiceFactory<SpaceService> =
      provideSpaceServiceFactory(factoryProvider.get())

  companion object {
    // Each call constructs a new SpaceServiceFactory, with no caching at this level.
    @JvmStatic
    fun provideSpaceServiceFactory(factory: ServiceFactoryFactory): ServiceFactory<SpaceService> =
        SpaceServiceFactory<SpaceService>(factory, factory.defaultOkHttpClientFactory)

  }
}
