/*
 * Performs one suspend WebService call for an account after building the service it needs. invoke
 * looks the account up and builds either a MissingAccountHandler proxy or a Retrofit service for
 * the account's space. That service uses the same converter and call-adapter setup as
 * DesignatedSpaceServiceBlock, and the stored method is then called on it reflectively. It has to
 * run inside a coroutine started on cont, as DesignatedSpaceWebServiceHandler does, because cont
 * is handed on to the target method.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.WebService
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation

class DesignatedSpaceWebServiceSuspendCall(
    private val method:           Method,
    private val args:             Array<out Any?>,
    private val cont:             Continuation<Any?>,
    private val factory:          ServiceFactoryFactory,
    private val accountId:        AccountId,
    private val isAllowEmpty:     Boolean,
    private val clientFactory:    OkHttpClientFactory,
    private val isRestV2Service:  Boolean,
    private val cause:            IllegalArgumentException,
    private val outerFactory: ServiceFactoryFactory,
) {
    suspend operator fun invoke(): Any? {
        val account = factory.accountDao.getAccount(accountId)
        val `service`: WebService = if (account == null) {
            Proxy.newProxyInstance(
                WebService::class.java.classLoader,
                arrayOf(WebService::class.java),
                MissingAccountHandler(accountId, cause)
            ) as WebService
        } else {
            val endpoints = outerFactory.lazyEndPointProvider.get().endpoints(account.space.id)
            val httpEndpoint = endpoints.http
            // isAllowEmpty chooses the allow-empty mapper over factory.objectMapper for the
            // Jackson delegate inside E3Converter.
            val builder = Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(E3Converter(
                    delegate = if (isAllowEmpty) JacksonConverterFactory.create(
                    NeroObjectMapper.allowEmptyObjectMapper) else JacksonConverterFactory.create(factory.objectMapper),
                    accountIdProvider = { accountId },
                    spaceIdProvider = { account.space.id },
                    secretGarden = factory.secretGarden,
                ))
            if (isRestV2Service) {
                builder.addCallAdapterFactory(NeroV2CallAdapterFactory)
            } else {
                builder.addCallAdapterFactory(NeroCallAdapterFactory)
            }
            builder.baseUrl(httpEndpoint)
            builder.createService(clientFactory, accountId, WebService::class.java)
        }

        return try {
            // The trailing Continuation in args is swapped for cont, so args [a, b, k] become [a,
            // b, cont] and the Retrofit suspend method resumes the original caller directly.
            method.invoke(`service`, *args.dropLast(1).plus(cont).toTypedArray())
        } catch (e: InvocationTargetException) {
            // Surfaces the target method's own exception and falls back to the wrapper when there
            // is none.
            throw e.targetException ?: e
        }
    }
}
