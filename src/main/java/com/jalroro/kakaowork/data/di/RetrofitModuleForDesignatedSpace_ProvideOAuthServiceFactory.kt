/*
 * Dagger provider for AccountService.OAuthService. It is not tied to an account: it returns a
 * dynamic proxy whose calls are handled by OAuthServiceHandler, built from the shared
 * ServiceFactoryFactory and a plain injected OkHttpClient.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.service.AccountService
import dagger.internal.Provider
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient

class RetrofitModuleForDesignatedSpace_ProvideOAuthServiceFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>,
    private val clientProvider: Provider<OkHttpClient>
) : Provider<AccountService.OAuthService> {
  override fun get(): AccountService.OAuthService = provideOAuthService(factoryProvider.get(), clientProvider.get())

  companion object {
    // Each call creates a new proxy and handler, so any sharing depends on how the component
    // scopes this binding.
    @JvmStatic
    fun provideOAuthService(factory: ServiceFactoryFactory,
        client: OkHttpClient): AccountService.OAuthService =
        Proxy.newProxyInstance(
            AccountService.OAuthService::class.java.classLoader,
            arrayOf<Class<*>>(AccountService.OAuthService::class.java),
            OAuthServiceHandler(factory, client)
        ) as AccountService.OAuthService
  }
}
