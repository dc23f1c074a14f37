package com.jalroro.kakaowork.data.di

import dagger.internal.Provider

/**
 * Builds the user-service factory with the default client factory from ServiceFactoryFactory. Each
 * get() returns a fresh instance.
 */
class RetrofitModuleForDesignatedSpace_ProvideUserServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<RetrofitModuleForDesignatedSpaceProvideUserServiceFactoryInlinedCreateServiceFactoryDefault1<*>> {
  override fun get(): RetrofitModuleForDesignatedSpaceProvideUserServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
      provideUserServiceFactory(factoryProvider.get())

  companion object {
    @JvmStatic
    fun provideUserServiceFactory(factory: ServiceFactoryFactory): RetrofitModuleForDesignatedSpaceProvideUserServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
        RetrofitModuleForDesignatedSpaceProvideUserServiceFactoryInlinedCreateServiceFactoryDefault1<Any>(factory, factory.defaultOkHttpClientFactory)

  }
}
