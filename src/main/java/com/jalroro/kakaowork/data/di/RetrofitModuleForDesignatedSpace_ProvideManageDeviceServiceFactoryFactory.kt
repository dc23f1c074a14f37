/*
 * Dagger provider that builds the per-account ManageDeviceService factory from the shared
 * ServiceFactoryFactory and its default OkHttp client factory.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.service.ManageDeviceService
import dagger.internal.Provider

class RetrofitModuleForDesignatedSpace_ProvideManageDeviceServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<ServiceFactory<ManageDeviceService>> {
  override fun get(): ServiceFactory<ManageDeviceService> =
      provideManageDeviceServiceFactory(factoryProvider.get())

  companion object {
    // Each call constructs a new ManageDeviceServiceFactoryImpl, with no caching at this level.
    @JvmStatic
    fun provideManageDeviceServiceFactory(factory: ServiceFactoryFactory): ServiceFactory<ManageDeviceService> =
        ManageDeviceServiceFactoryImpl<ManageDeviceService>(factory,
            factory.defaultOkHttpClientFactory)

  }
}
