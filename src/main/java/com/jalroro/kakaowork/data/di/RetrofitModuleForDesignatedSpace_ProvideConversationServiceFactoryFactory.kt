/*
 * Dagger provider that builds the ConversationService factory from the shared
 * ServiceFactoryFactory and pairs it with that factory's default OkHttp client factory.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import dagger.internal.Provider

class RetrofitModuleForDesignatedSpace_ProvideConversationServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<ServiceFactory<ConversationService>> {
  override fun get(): ServiceFactory<ConversationService> =
      provideConversationServiceFactory(factoryProvider.get())

  companion object {
    // Each call constructs a new ConversationServiceFactory; this provider keeps no instance of
    // its own.
    @JvmStatic
    fun provideConversationServiceFactory(factory: ServiceFactoryFactory): ServiceFactory<ConversationService> =
        ConversationServiceFactory(factory, factory.defaultOkHttpClientFactory)

  }
}
