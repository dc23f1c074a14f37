package com.jalroro.kakaowork.data.di

import dagger.internal.Provider

/**
 * Builds an account-service factory on the ServiceFactoryFactory's default OkHttpClientFactory.
 * Each get() makes a new factory instance.
 */
class RetrofitModuleForDesignatedSpace_ProvideAccountServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<RetrofitModuleForDesignatedSpaceProvideAccountServiceFactoryInlinedCreateServiceFactoryDefault1<*>> {
  override fun get(): RetrofitModuleForDesignatedSpaceProvideAccountServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
      provideAccountServiceFactory(factoryProvider.get())

  companion object {
    // Static, so the same construction works without a provider instance.
    @JvmStatic
    fun provideAccountServiceFactory(factory: ServiceFactoryFactory): RetrofitModuleForDesignatedSpaceProvideAccountServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
        RetrofitModuleForDesignatedSpaceProvideAccountServiceFactoryInlinedCreateServiceFactoryDefault1<Any>(factory, factory.defaultOkHttpClientFactory)

  }
}
