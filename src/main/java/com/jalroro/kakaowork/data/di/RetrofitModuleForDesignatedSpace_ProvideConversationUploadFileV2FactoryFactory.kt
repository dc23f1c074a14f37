/*
 * Dagger provider for the ConversationService.UploadFileV2 factory. Like the UploadFile provider,
 * it takes its OkHttpClientFactory from a separate injected provider instead of the default one
 * held by ServiceFactoryFactory.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import dagger.internal.Provider

class RetrofitModuleForDesignatedSpace_ProvideConversationUploadFileV2FactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>,
    private val clientFactoryProvider: Provider<OkHttpClientFactory>
) : Provider<ServiceFactory<ConversationService.UploadFileV2>> {
  override fun get(): ServiceFactory<ConversationService.UploadFileV2> =
      provideConversationUploadFileV2Factory(factoryProvider.get(), clientFactoryProvider.get())

  companion object {
    // Each call constructs a new factory from the injected ServiceFactoryFactory and client
    // factory.
    @JvmStatic
    fun provideConversationUploadFileV2Factory(factory: ServiceFactoryFactory,
        clientFactory: OkHttpClientFactory): ServiceFactory<ConversationService.UploadFileV2> =
        ConversationUploadFileV2ServiceFactory<ConversationService.UploadFileV2>(factory, clientFactory)

  }
}
