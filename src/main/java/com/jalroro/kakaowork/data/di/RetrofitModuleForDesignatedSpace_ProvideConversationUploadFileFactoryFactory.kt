/*
 * Dagger provider for the ConversationService.UploadFile factory. Unlike the providers that use
 * the default client factory, it takes its OkHttpClientFactory from a separate injected provider,
 * so uploads can use a differently configured client.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import dagger.internal.Provider

class RetrofitModuleForDesignatedSpace_ProvideConversationUploadFileFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>,
    private val clientFactoryProvider: Provider<OkHttpClientFactory>
) : Provider<ServiceFactory<ConversationService.UploadFile>> {
  override fun get(): ServiceFactory<ConversationService.UploadFile> =
      provideConversationUploadFileFactory(factoryProvider.get(), clientFactoryProvider.get())

  companion object {
    // Each call constructs a new factory from whichever client factory the graph supplies.
    @JvmStatic
    fun provideConversationUploadFileFactory(factory: ServiceFactoryFactory,
        clientFactory: OkHttpClientFactory): ServiceFactory<ConversationService.UploadFile> =
        ConversationUploadFileServiceFactory<ConversationService.UploadFile>(factory, clientFactory)

  }
}
