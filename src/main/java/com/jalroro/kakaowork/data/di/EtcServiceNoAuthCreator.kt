/*
 * Returns a new EtcServiceNoAuth Retrofit service for endpoint configuration 0, set up like
 * EtcServiceNoAuthCall: scalars converter first, then Jackson with the shared objectMapper,
 * NeroCallAdapterFactory and the given client. Unlike that class it hands back the service itself
 * and invokes no method; nothing is cached.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory;
import com.jalroro.kakaowork.data.source.remote.service.EtcServiceNoAuth;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

class EtcServiceNoAuthCreator(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val client: OkHttpClient
) {

    suspend fun create(): EtcServiceNoAuth {
        // The fixed index 0 is used, not the space of any account.
        val endPointConfiguration = serviceFactoryFactory.lazyEndPointProvider.get()
            .endpoints(0)
        val retrofit = Retrofit.Builder().apply {
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(
                JacksonConverterFactory.create(
                    serviceFactoryFactory.objectMapper
                )
            )
            addCallAdapterFactory(NeroCallAdapterFactory)
            baseUrl(endPointConfiguration.http)
            client(client)
        }
        return retrofit.build().create(EtcServiceNoAuth::class.java)
    }
}
