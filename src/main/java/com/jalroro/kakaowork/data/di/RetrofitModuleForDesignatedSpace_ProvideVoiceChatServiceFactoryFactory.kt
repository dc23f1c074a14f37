package com.jalroro.kakaowork.data.di

import dagger.internal.Provider

/**
 * Builds the voice-chat factory on the default OkHttpClientFactory of the injected
 * ServiceFactoryFactory. Each get() makes a new factory.
 */
class RetrofitModuleForDesignatedSpace_ProvideVoiceChatServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<RetrofitModuleForDesignatedSpaceProvideVoiceChatServiceFactoryInlinedCreateServiceFactoryDefault1<*>> {
  override fun get(): RetrofitModuleForDesignatedSpaceProvideVoiceChatServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
      provideVoiceChatServiceFactory(factoryProvider.get())

  companion object {
    @JvmStatic
    fun provideVoiceChatServiceFactory(factory: ServiceFactoryFactory): RetrofitModuleForDesignatedSpaceProvideVoiceChatServiceFactoryInlinedCreateServiceFactoryDefault1<*> =
        RetrofitModuleForDesignatedSpaceProvideVoiceChatServiceFactoryInlinedCreateServiceFactoryDefault1<Any>(factory, factory.defaultOkHttpClientFactory)

  }
}
