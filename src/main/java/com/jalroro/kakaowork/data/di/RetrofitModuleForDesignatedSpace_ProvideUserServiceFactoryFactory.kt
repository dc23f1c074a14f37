/*
 * Module-internal Dagger provider that builds the per-account UserService factory from the shared
 * ServiceFactoryFactory and its default OkHttp client factory.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.service.UserService
import dagger.internal.Provider

internal class RetrofitModuleForDesignatedSpace_ProvideUserServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<ServiceFactory<UserService>> {
  override fun get(): ServiceFactory<UserService> =
      provideUserServiceFactory(factoryProvider.get())

  companion object {
    // Each call constructs a new UserServiceFactory, with no caching at this level.
    @JvmStatic
    fun provideUserServiceFactory(factory: ServiceFactoryFactory): ServiceFactory<UserService> =
        UserServiceFactory<UserService>(factory, factory.defaultOkHttpClientFactory)

  }
}
