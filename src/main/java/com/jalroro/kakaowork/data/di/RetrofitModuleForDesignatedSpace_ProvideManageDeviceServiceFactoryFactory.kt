package com.jalroro.kakaowork.data.di

import dagger.internal.Provider

/**
 * Builds the manage-device factory with the default OkHttpClientFactory of the given
 * ServiceFactoryFactory. Each get() constructs a new factory.
 */
class RetrofitModuleForDesignatedSpace_ProvideManageDeviceServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<RetrofitModuleForDesignatedSpaceProvideManageDeviceServiceFactoryInlinedCreateServiceFactoryDefault1<*>> {
  override fun get(): RetrofitModuleForDesignatedSpaceProvideManageDeviceServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
      provideManageDeviceServiceFactory(factoryProvider.get())

  companion object {
    @JvmStatic
    fun provideManageDeviceServiceFactory(factory: ServiceFactoryFactory): RetrofitModuleForDesignatedSpaceProvideManageDeviceServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
        RetrofitModuleForDesignatedSpaceProvideManageDeviceServiceFactoryInlinedCreateServiceFactoryDefault1<Any>(factory,
            factory.defaultOkHttpClientFactory)

  }
}
