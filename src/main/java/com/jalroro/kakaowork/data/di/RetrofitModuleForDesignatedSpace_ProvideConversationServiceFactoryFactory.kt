package com.jalroro.kakaowork.data.di

import dagger.internal.Provider

/**
 * Builds a conversation-service factory on the default OkHttpClientFactory of the given
 * ServiceFactoryFactory. Each get() returns a new factory object.
 */
class RetrofitModuleForDesignatedSpace_ProvideConversationServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<RetrofitModuleForDesignatedSpaceProvideConversationServiceFactoryInlinedCreateServiceFactoryDefault1<*>> {
  override fun get(): RetrofitModuleForDesignatedSpaceProvideConversationServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
      provideConversationServiceFactory(factoryProvider.get())

  companion object {
    @JvmStatic
    fun provideConversationServiceFactory(factory: ServiceFactoryFactory): RetrofitModuleForDesignatedSpaceProvideConversationServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
        RetrofitModuleForDesignatedSpaceProvideConversationServiceFactoryInlinedCreateServiceFactoryDefault1<Any>(factory, factory.defaultOkHttpClientFactory)

  }
}
