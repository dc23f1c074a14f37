/*
 * Dagger provider for EtcServiceNoAuth. Unlike the per-account factories, it returns a service
 * directly: a dynamic proxy whose calls go to EtcNoAuthServiceHandler, built from a plain injected
 * OkHttpClient rather than an OkHttpClientFactory.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.service.EtcServiceNoAuth
import dagger.internal.Provider
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient

class RetrofitModuleForDesignatedSpace_ProvideEtcServiceNoAuthFactory(
    private val factoryProvider: Provider<ServiceFactoryFactory>,
    private val clientProvider: Provider<OkHttpClient>
) : Provider<EtcServiceNoAuth> {
  override fun get(): EtcServiceNoAuth = provideEtcServiceNoAuth(factoryProvider.get(), clientProvider.get())

  companion object {
    // Each call creates a new proxy and handler, so any sharing depends on how the component
    // scopes this binding.
    @JvmStatic
    fun provideEtcServiceNoAuth(
        factory: ServiceFactoryFactory,
        client: OkHttpClient
    ): EtcServiceNoAuth = Proxy.newProxyInstance(
        EtcServiceNoAuth::class.java.classLoader,
        arrayOf<Class<*>>(EtcServiceNoAuth::class.java),
        EtcNoAuthServiceHandler(factory, client)
    ) as EtcServiceNoAuth
  }
}
