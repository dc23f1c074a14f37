/*
 * Performs one suspending FavoriteService call through reflection. The service for the account is
 * built the same way as in FavoriteServiceBlock, and then the given method is invoked on it. When
 * the account row is missing, the service is a proxy that throws IllegalStateException, so the
 * failure comes out of method.invoke. args is expected to end with a continuation, which is
 * replaced by cont before the call.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.FavoriteService
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class FavoriteServiceCall(
    private val method: Method,
    private val args: Array<Any>,
    private val cont: Continuation<*>,
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val outer: ServiceFactoryFactory,
) {
    /**
     * Returns what the target suspend method returns through reflection, which may be the
     * coroutine-suspended marker while cont is resumed later.
     */
    suspend operator fun invoke(): Any? {
        val service: FavoriteService
        val account = factory.accountDao.getAccount(accountId)
        if (account == null) {
            // A missing account gives a throwing proxy rather than an early error, so the failure
            // surfaces as the invoked method's exception.
            service = Proxy.newProxyInstance(
                FavoriteService::class.java.classLoader,
                arrayOf(FavoriteService::class.java),
                FavoriteMissingAccountHandler(accountId, cause),
            ) as FavoriteService
        } else {
            // The space id of the loaded account selects the HTTP base URL.
            val endPoint = outer.lazyEndPointProvider.get()
            val endpoints = endPoint.endpoints(account.space.id)
            val httpEndPoint = endpoints.http
            val retrofitWithEndpoint: Retrofit.Builder = Retrofit.Builder()
                .apply {
                    addConverterFactory(ScalarsConverterFactory.create())
                    // isAllowEmpty switches to allowEmptyObjectMapper; otherwise the factory's
                    // mapper is used.
                    val defaultConverterFactory = if (isAllowEmpty) {
                        JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                    } else {
                        JacksonConverterFactory.create(factory.objectMapper)
                    }
                    addConverterFactory(
                        E3Converter(
                            delegate = defaultConverterFactory,
                            accountIdProvider = { accountId },
                            spaceIdProvider = { account.space.id },
                            secretGarden = factory.secretGarden,
                        ),
                    )
                    // The choice of call adapter must match how FavoriteService declares its
                    // return types.
                    if (isRestV2Service) {
                        addCallAdapterFactory(NeroV2CallAdapterFactory)
                    } else {
                        addCallAdapterFactory(NeroCallAdapterFactory)
                    }
                    baseUrl(httpEndPoint)
                }
            service = retrofitWithEndpoint.createService(clientFactory, accountId, FavoriteService::class.java)
        }
        return try {
            // The last element of args is dropped and cont appended, e.g. args [id, k] becomes
            // invoke(service, id, cont); an empty args passes only cont.
            method.invoke(service, *args.dropLast(1).toTypedArray(), cont)
        } catch (e: InvocationTargetException) {
            // Unwraps the reflection wrapper so callers see the service's own exception, including
            // the proxy's IllegalStateException.
            throw e.targetException
        }
    }
}
