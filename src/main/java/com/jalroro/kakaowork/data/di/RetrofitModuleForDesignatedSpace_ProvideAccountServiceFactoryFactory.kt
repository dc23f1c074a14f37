/*
 * Dagger provider that builds the AccountService factory for designated-space accounts from the
 * shared ServiceFactoryFactory, using that factory's default OkHttp client factory.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.service.AccountService
import dagger.internal.Provider

class RetrofitModuleForDesignatedSpace_ProvideAccountServiceFactoryFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>
) : Provider<ServiceFactory<AccountService>> {
  override fun get(): ServiceFactory<AccountService> =
      provideAccountServiceFactory(factoryProvider.get())

  companion object {
    // Each call constructs a new factory object; this provider keeps no instance of its own.
    @JvmStatic
    fun provideAccountServiceFactory(factory: ServiceFactoryFactory): ServiceFactory<AccountService> =
        DesignatedSpaceAccountServiceFactory<AccountService>(factory, factory.defaultOkHttpClientFactory)

  }
}
