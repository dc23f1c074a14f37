/*
 * Builds the app-scope EndpointService from Retrofit, with the base URL taken from the app info
 * provider's work util URL and HTTP calls made by the given OkHttpClient. Call results are adapted
 * by NeroCallAdapterFactory.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.service.EndpointService
import com.jalroro.kakaowork.di.AppInfoProviderImpl
import dagger.internal.Preconditions
import dagger.internal.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

abstract class RetrofitModuleForAppScope_ProvideEndpointServiceFactory : Provider<EndpointService> {

    companion object {

        @JvmStatic
        fun provideEndpointService(
            factory: ServiceFactoryFactory,
            appInfoProvider: AppInfoProviderImpl,
            client: OkHttpClient
        ): EndpointService {
            val baseUrl = appInfoProvider.workUtilURL().toString()
            // Retrofit tries converters in the order they are added, so String and primitive
            // bodies go to the scalars converter and everything else goes to Jackson.
            val retrofitBuilder = Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(factory.objectMapper))
                .addCallAdapterFactory(NeroCallAdapterFactory)
            retrofitBuilder.baseUrl(baseUrl)
            retrofitBuilder.callFactory(client)
            val retrofit = retrofitBuilder.build()

            val service = retrofit.create(EndpointService::class.java)
            // Throws if the created service is null instead of handing null to the dependency
            // graph.
            Preconditions.checkNotNullFromProvides(service)
            return service
        }
    }
}
