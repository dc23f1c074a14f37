package com.jalroro.kakaowork.data.di

import dagger.internal.Provider

/**
 * Builds the etc-service factory on the default OkHttpClientFactory taken from the injected
 * ServiceFactoryFactory. Each get() yields a new instance.
 */
class RetrofitModuleForDesignatedSpace_ProvideEtcServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<RetrofitModuleForDesignatedSpaceProvideEtcServiceFactoryInlinedCreateServiceFactoryDefault1<*>> {
  override fun get(): RetrofitModuleForDesignatedSpaceProvideEtcServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
      provideEtcServiceFactory(factoryProvider.get())

  companion object {
    @JvmStatic
    fun provideEtcServiceFactory(factory: ServiceFactoryFactory): RetrofitModuleForDesignatedSpaceProvideEtcServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
        RetrofitModuleForDesignatedSpaceProvideEtcServiceFactoryInlinedCreateServiceFactoryDefault1<Any>(factory,
            factory.defaultOkHttpClientFactory)

  }
}
