package com.jalroro.kakaowork.data.di

import dagger.internal.Provider

/**
 * Builds the space-service factory on the ServiceFactoryFactory's default OkHttpClientFactory.
 * Each get() creates a new factory object.
 */
class RetrofitModuleForDesignatedSpace_ProvideSpaceServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<RetrofitModuleForDesignatedSpaceProvideSpaceServiceFactoryInlinedCreateServiceFactoryDefault1<*>> {
  override fun get(): RetrofitModuleForDesignatedSpaceProvideSpaceServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
      provideSpaceServiceFactory(factoryProvider.get())

  companion object {
    @JvmStatic
    fun provideSpaceServiceFactory(factory: ServiceFactoryFactory): RetrofitModuleForDesignatedSpaceProvideSpaceServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
        RetrofitModuleForDesignatedSpaceProvideSpaceServiceFactoryInlinedCreateServiceFactoryDefault1<Any>(factory, factory.defaultOkHttpClientFactory)

  }
}
