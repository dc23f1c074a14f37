/*
 * Produces a per-account UserService.UploadFile proxy cached in ServiceFactoryFactory.serviceMap
 * and keyed by the UploadFile interface and account id. Every call on the proxy reloads the
 * account, builds a Retrofit UploadFile service for its space endpoint and forwards the call by
 * reflection. Suspend methods run on the caller's continuation; other methods must return Call and
 * hold the thread during setup. A missing account yields a proxy driven by UploadFileErrorHandler,
 * so the error surfaces at call time rather than at creation.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.UserService
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class UserUploadFileFactory<S : Any>(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory
) : ServiceFactory<S> {

    override fun create(accountId: AccountId): S {
        @Suppress("UNCHECKED_CAST")
        val serviceKey = ServiceFactoryFactory.ServiceKey(UserService.UploadFile::class.java as Class<Any>, accountId)

        @Suppress("UNCHECKED_CAST")
        return serviceFactoryFactory.serviceMap.getOrPut(serviceKey) {
            val isRestV2Service = UserService.UploadFile::class.java.annotations.any { it is UseV2 }
            val isAllowEmpty = UserService.UploadFile::class.java.annotations.any { it is AllowEmpty }
            val cause = IllegalArgumentException("account is not exist $accountId")
            Proxy.newProxyInstance(
                UserService.UploadFile::class.java.classLoader,
                arrayOf(UserService.UploadFile::class.java),
                object : InvocationHandler {
                    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
                        // Suspend calls carry their Continuation last, so a suspend method with
                        // one parameter arrives as [arg, continuation].
                        val continuation = args?.lastOrNull() as? Continuation<*>
                        return if (args != null && continuation != null) {
                            // Suspend methods: the block runs on the caller's continuation
                            val block: suspend () -> Any? = {
                                val uploadFileService = createUploadFileService(accountId, isAllowEmpty, isRestV2Service, cause)
                                try {
                                    // The original continuation is removed and appended again so
                                    // the forwarded call suspends on the caller's coroutine; the
                                    // InvocationTargetException from reflection is unwrapped so
                                    // callers see the real exception.
                                    method.invoke(uploadFileService, *args.dropLast(1).toTypedArray(), continuation)
                                } catch (e: InvocationTargetException) {
                                    throw e.targetException
                                }
                            }
                            (block as (Continuation<Any?>) -> Any?).invoke(continuation as Continuation<Any?>)
                        } else {
                            // Non-suspend methods are accepted only when they return Call.
                            if (method.returnType != Call::class.java) {
                                throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
                            }

                            // runBlocking holds the caller's thread while the account is loaded
                            // and the service is built.
                            runBlocking(EmptyCoroutineContext) {
                                createUploadFileService(accountId, isAllowEmpty, isRestV2Service, cause)
                            }.let {
                                try {
                                    method.invoke(it, *(args ?: emptyArray()))
                                } catch (e: InvocationTargetException) {
                                    throw e.targetException
                                }
                            }
                        }
                    }
                }
            ) as UserService.UploadFile
        } as S
    }

    private suspend fun createUploadFileService(
        accountId: AccountId,
        isAllowEmpty: Boolean,
        isRestV2Service: Boolean,
        cause: IllegalArgumentException
    ): UserService.UploadFile {
        // Loaded on each proxied call, not once when the proxy is cached.
        val account = serviceFactoryFactory.accountDao.getAccount(accountId)
        return if (account == null) {
            // With no account, every method on the returned proxy throws IllegalStateException
            // through UploadFileErrorHandler.
            Proxy.newProxyInstance(
                UserService.UploadFile::class.java.classLoader,
                arrayOf(UserService.UploadFile::class.java),
                UploadFileErrorHandler(accountId, cause)
            ) as UserService.UploadFile
        } else {
            // The account's space decides the HTTP endpoint that becomes the base URL.
            val endPoint = serviceFactoryFactory.lazyEndPointProvider.get().endpoints(account.space.id).http
            val builder = Retrofit.Builder()
            val stringConverterFactory = ScalarsConverterFactory.create()
            builder.converterFactories().add(stringConverterFactory)
            // Added after the scalars factory, so E3Converter and its Jackson delegate only see
            // bodies the scalars converter declines.
            builder.converterFactories().add(
                E3Converter(
                    delegate = if (isAllowEmpty) {
                        JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                    } else {
                        JacksonConverterFactory.create(serviceFactoryFactory.objectMapper)
                    },
                    accountIdProvider = { accountId },
                    spaceIdProvider = { account.space.id },
                    secretGarden = serviceFactoryFactory.secretGarden,
                )
            )
            // A UseV2 annotation on UploadFile chooses NeroV2CallAdapterFactory, otherwise
            // NeroCallAdapterFactory.
            if (isRestV2Service) {
                builder.addCallAdapterFactory(NeroV2CallAdapterFactory)
            } else {
                builder.addCallAdapterFactory(NeroCallAdapterFactory)
            }
            builder.baseUrl(endPoint)
            // The Retrofit instance uses the OkHttp client for this account and is rebuilt on
            // every proxied call.
            builder.client(clientFactory.create(accountId)).build().create(UserService.UploadFile::class.java)
        }
    }
}
