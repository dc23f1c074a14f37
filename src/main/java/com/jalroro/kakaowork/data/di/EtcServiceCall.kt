/*
 * Performs a single EtcService call for one account when invoked. It looks up the stored account.
 * If one exists, it builds a Retrofit EtcService aimed at the HTTP endpoint of that account's
 * space, with converters and a call adapter chosen by the flags. If none exists, it uses a proxy
 * whose handler throws on every call. In both cases the given method is then invoked reflectively
 * on that service, using the continuation held here, and the reflective wrapper is stripped from
 * any failure.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.EtcService
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class EtcServiceCall(
    private val method: Method,
    private val args: Array<Any?>,
    private val cont: Any?,
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException
) {
    /**
     * The last element of args is dropped and cont is appended in its place. For example, [id,
     * oldCont] becomes [id, cont].
     */
    suspend operator fun invoke(): Any? {
        val captureId = accountId
        val acc = factory.accountDao.getAccount(captureId)
        // Without a stored account every call fails through EtcErrorHandler.
        return try { method.invoke(
            acc?.let { a ->
                val base =
                    factory.lazyEndPointProvider.get().endpoints(a.space.id).http
                // converterFactories() gives the builder's own list, so adding to it registers the
                // factories. Retrofit uses the first factory that accepts a type, so scalar types
                // are handled by ScalarsConverterFactory and all other types by E3Converter.
                val builder = Retrofit.Builder()
                val converters = builder.converterFactories()
                converters += ScalarsConverterFactory.create()
                converters += E3Converter(
                    if (isAllowEmpty) {
                        // When isAllowEmpty is set, the allow-empty mapper replaces the shared
                        // factory.objectMapper for JSON conversion.
                        JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                    } else {
                        JacksonConverterFactory.create(factory.objectMapper)
                    },
                    { captureId },
                    { a.space.id },
                    factory.secretGarden
                )
                // Exactly one call adapter is added, chosen by the UseV2 flag passed in from the
                // service factory.
                if (isRestV2Service) {
                    builder.addCallAdapterFactory(NeroV2CallAdapterFactory)
                } else {
                    builder.addCallAdapterFactory(NeroCallAdapterFactory)
                }
                builder.baseUrl(base)
                builder.createService(clientFactory, captureId, EtcService::class.java)
            } ?: Proxy.newProxyInstance(
                EtcService::class.java.classLoader,
                arrayOf(EtcService::class.java),
                EtcErrorHandler(captureId, cause)
            ) as EtcService,
            *(args.dropLast(1) + cont).toTypedArray()
        ) } catch (e: InvocationTargetException) {
            // If the wrapper records no target exception, the wrapper itself is thrown.
            throw e.targetException ?: e
        }
    }
}
