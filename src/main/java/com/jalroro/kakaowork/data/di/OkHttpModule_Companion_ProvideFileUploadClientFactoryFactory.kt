/*
 * Provides a FileUploadClientFactory: get pulls the header interceptor, the auth header
 * interceptor factory and DevToolProviderImpl from their providers and hands them to
 * provideFileUploadClientFactory, which constructs a new instance.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.interceptor.NeroAuthHeaderInterceptor
import com.jalroro.kakaowork.data.source.remote.interceptor.NeroHeaderInterceptor
import com.jalroro.kakaowork.data.tool.DevToolProviderImpl
import dagger.internal.Provider

public class OkHttpModule_Companion_ProvideFileUploadClientFactoryFactory(
  private val neroHeaderInterceptorProvider: Provider<NeroHeaderInterceptor>,
  private val neroAuthHeaderInterceptorFactoryProvider: Provider<NeroAuthHeaderInterceptor.Factory>,
  private val devToolProviderProvider: Provider<DevToolProviderImpl>,
) : Provider<FileUploadClientFactory> {
  /**
   * Nothing is cached here, so each get resolves all three providers again and returns a new
   * factory.
   */
  public override fun `get`(): FileUploadClientFactory =
      provideFileUploadClientFactory(neroHeaderInterceptorProvider.get(),
      neroAuthHeaderInterceptorFactoryProvider.get(), devToolProviderProvider.get())

  public companion object {
    @JvmStatic
    public fun provideFileUploadClientFactory(
      neroHeaderInterceptor: NeroHeaderInterceptor,
      neroAuthHeaderInterceptorFactory: NeroAuthHeaderInterceptor.Factory,
      devToolProvider: DevToolProviderImpl,
    ): FileUploadClientFactory =
        FileUploadClientFactory(neroHeaderInterceptor, neroAuthHeaderInterceptorFactory,
        devToolProvider)
  }
}
