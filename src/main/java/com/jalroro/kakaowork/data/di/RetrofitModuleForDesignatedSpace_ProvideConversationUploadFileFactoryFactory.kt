package com.jalroro.kakaowork.data.di

import dagger.internal.Provider

/**
 * The OkHttpClientFactory is injected separately here instead of using the ServiceFactoryFactory's
 * default. This lets uploads use a different client setup.
 */
class RetrofitModuleForDesignatedSpace_ProvideConversationUploadFileFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>,
    private val clientFactoryProvider: Provider<OkHttpClientFactory>
) : Provider<RetrofitModuleForDesignatedSpaceProvideConversationUploadFileFactoryInlinedCreateServiceFactoryDefault1<*>> {
  override fun get(): RetrofitModuleForDesignatedSpaceProvideConversationUploadFileFactoryInlinedCreateServiceFactoryDefault1<*> =
      provideConversationUploadFileFactory(factoryProvider.get(), clientFactoryProvider.get())

  companion object {
    @JvmStatic
    fun provideConversationUploadFileFactory(factory: ServiceFactoryFactory,
        clientFactory: OkHttpClientFactory): RetrofitModuleForDesignatedSpaceProvideConversationUploadFileFactoryInlinedCreateServiceFactoryDefault1<*> =
        RetrofitModuleForDesignatedSpaceProvideConversationUploadFileFactoryInlinedCreateServiceFactoryDefault1<Any>(factory, clientFactory)

  }
}
