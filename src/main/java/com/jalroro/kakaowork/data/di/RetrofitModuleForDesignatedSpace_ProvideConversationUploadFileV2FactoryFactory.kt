package com.jalroro.kakaowork.data.di

import dagger.internal.Provider

/**
 * Like the upload-file provider, this takes its OkHttpClientFactory from its own provider, not
 * from ServiceFactoryFactory's default client factory.
 */
class RetrofitModuleForDesignatedSpace_ProvideConversationUploadFileV2FactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>,
    private val clientFactoryProvider: Provider<OkHttpClientFactory>
) : Provider<RetrofitModuleForDesignatedSpaceProvideConversationUploadFileV2FactoryInlinedCreateServiceFactoryDefault1<*>> {
  override fun get(): RetrofitModuleForDesignatedSpaceProvideConversationUploadFileV2FactoryInlinedCreateServiceFactoryDefault1<*> =
      provideConversationUploadFileV2Factory(factoryProvider.get(), clientFactoryProvider.get())

  companion object {
    @JvmStatic
    fun provideConversationUploadFileV2Factory(factory: ServiceFactoryFactory,
        clientFactory: OkHttpClientFactory): RetrofitModuleForDesignatedSpaceProvideConversationUploadFileV2FactoryInlinedCreateServiceFactoryDefault1<*> =
        RetrofitModuleForDesignatedSpaceProvideConversationUploadFileV2FactoryInlinedCreateServiceFactoryDefault1<Any>(factory, clientFactory)

  }
}
