/*
 * Runs one suspending SpaceService call for an account by building a service on demand and
 * forwarding the reflected method to it. Each invoke looks up the account first. If the account is
 * missing, it uses a placeholder proxy that throws on any call. Otherwise it builds a Retrofit
 * service aimed at the HTTP endpoint of the account's space, with the JSON mapper and call adapter
 * chosen by the isAllowEmpty and isRestV2Service flags. The method is then invoked with the
 * caller's continuation in place of the last argument.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.SpaceService
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal class SpaceServiceSuspendCall(
    private val method: Method,
    private val args: Array<Any?>,
    private val cont: Continuation<*>,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val factory: ServiceFactoryFactory
) {

    suspend operator fun invoke(): Any? {
        // The account is read on every invoke, so no built service is kept between calls. A
        // missing account fails only when the forwarded method runs.
        val account = this.factory.accountDao.getAccount(accountId)
        val service =
            if (account == null) {
                // Unknown account: every call on this proxy fails
                Proxy.newProxyInstance(
                    SpaceService::class.java.classLoader,
                    arrayOf(SpaceService::class.java),
                    SpaceCallNotFoundHandler(
                        accountId = accountId,
                        cause = cause
                    )
                ) as SpaceService
            } else {
                // The base URL comes from the endpoints looked up by the account's space id
                // through a lazy provider.
                val apiEndpoints = this.serviceFactoryFactory.lazyEndPointProvider.get().endpoints(account.space.id)
                val retrofit = Retrofit.Builder().apply {
                    // Retrofit tries converter factories in the order they are added, so scalar
                    // types such as plain strings are handled here before E3Converter sees them.
                    addConverterFactory(ScalarsConverterFactory.create())
                    addConverterFactory(
                        E3Converter(
                            delegate = JacksonConverterFactory.create(
                                if (isAllowEmpty)
                                    NeroObjectMapper.allowEmptyObjectMapper
                                else
                                    factory.objectMapper
                            ),
                            accountIdProvider = { accountId },
                            spaceIdProvider = { account.space.id },
                            secretGarden = factory.secretGarden,
                        )
                    )
                    if (isRestV2Service) {
                        addCallAdapterFactory(NeroV2CallAdapterFactory)
                    } else {
                        addCallAdapterFactory(NeroCallAdapterFactory)
                    }
                }
                retrofit.baseUrl(apiEndpoints.http)
                retrofit.createService(clientFactory, accountId, SpaceService::class.java)
            }
        // The last argument is the proxied call's continuation; the caller's one replaces it
        return try {
            // For a method taking (id, continuation), args has two entries: the id is kept and
            // cont is appended after it.
            method(
                service,
                *(args.dropLast(1).toTypedArray() + cont)
            )
        } catch (e: InvocationTargetException) {
            // The target's own exception is rethrown, so callers see the service error rather than
            // the reflection wrapper.
            throw e.targetException
        }
    }
}
