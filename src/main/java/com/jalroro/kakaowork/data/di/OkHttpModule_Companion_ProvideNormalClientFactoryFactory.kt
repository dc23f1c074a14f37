/*
 * Provides a NormalClientFactory: get resolves the authenticator factory, header interceptor, auth
 * header interceptor factory, account-check interceptor and DevToolProviderImpl from their
 * providers, then provideNormalClientFactory passes them positionally to the constructor.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.interceptor.NeroAuthHeaderInterceptor
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroAuthenticator
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroCheckAccountInterceptor
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroHeaderInterceptor
import com.jalroro.kakaowork.data.tool.DevToolProviderImpl
import dagger.internal.Provider

public class OkHttpModule_Companion_ProvideNormalClientFactoryFactory(
  private val neroAuthenticatorFactoryProvider: Provider<NeroAuthenticator.Factory>,
  private val neroHeaderInterceptorProvider: Provider<NeroHeaderInterceptor>,
  private val neroAuthHeaderInterceptorFactoryProvider: Provider<NeroAuthHeaderInterceptor.Factory>,
  private val neroCheckAccountInterceptorProvider: Provider<NeroCheckAccountInterceptor>,
  private val devToolProviderProvider: Provider<DevToolProviderImpl>,
) : Provider<NormalClientFactory> {
  /**
   * Nothing is cached, so each get resolves all five providers again and returns a new
   * NormalClientFactory.
   */
  public override fun `get`(): NormalClientFactory = provideNormalClientFactory(
      neroAuthenticatorFactoryProvider.get(), neroHeaderInterceptorProvider.get(),
      neroAuthHeaderInterceptorFactoryProvider.get(), neroCheckAccountInterceptorProvider.get(),
      devToolProviderProvider.get())

  public companion object {
    @JvmStatic
    public fun provideNormalClientFactory(
      neroAuthenticatorFactory: NeroAuthenticator.Factory,
      neroHeaderInterceptor: NeroHeaderInterceptor,
      neroAuthHeaderInterceptorFactory: NeroAuthHeaderInterceptor.Factory,
      neroCheckAccountInterceptor: NeroCheckAccountInterceptor,
      devToolProvider: DevToolProviderImpl,
    ): NormalClientFactory =
        NormalClientFactory(neroAuthenticatorFactory, neroHeaderInterceptor,
        neroAuthHeaderInterceptorFactory, neroCheckAccountInterceptor, devToolProvider)
  }
}
