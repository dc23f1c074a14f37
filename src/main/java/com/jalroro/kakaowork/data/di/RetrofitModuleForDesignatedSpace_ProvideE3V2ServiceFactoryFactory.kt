package com.jalroro.kakaowork.data.di

import dagger.internal.Provider

/**
 * Builds the E3V2 service factory with the ServiceFactoryFactory's default client factory. Each
 * get() creates a fresh factory object.
 */
class RetrofitModuleForDesignatedSpace_ProvideE3V2ServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<RetrofitModuleForDesignatedSpaceProvideE3V2ServiceFactoryInlinedCreateServiceFactoryDefault1<*>> {
  override fun get(): RetrofitModuleForDesignatedSpaceProvideE3V2ServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
      provideE3V2ServiceFactory(factoryProvider.get())

  companion object {
    @JvmStatic
    fun provideE3V2ServiceFactory(factory: ServiceFactoryFactory): RetrofitModuleForDesignatedSpaceProvideE3V2ServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
        RetrofitModuleForDesignatedSpaceProvideE3V2ServiceFactoryInlinedCreateServiceFactoryDefault1<Any>(factory, factory.defaultOkHttpClientFactory)

  }
}
