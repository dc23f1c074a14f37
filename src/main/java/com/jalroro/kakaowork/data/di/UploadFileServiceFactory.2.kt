package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.UserService
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.Continuation
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Builds an UploadFile proxy for one account and caches it in serviceFactory.serviceMap under the
 * UploadFile class and account id. T is never inspected, and the proxy implements only
 * UserService.UploadFile, whatever T is.
 */
class UploadFileServiceFactory<T : Any>(
    private val serviceFactory: ServiceFactoryFactory,
    private val clientFactory: OkHttpClientFactory,
) : ServiceFactory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun create(accountId: AccountId): T =
        serviceFactory.serviceMap.getOrPut(
            ServiceFactoryFactory.ServiceKey(UserService.UploadFile::class.java, accountId),
        ) {
            // These annotations are read once per cache entry. UseV2 selects
            // NeroV2CallAdapterFactory, and AllowEmpty selects the allow-empty Jackson mapper
            // instead of serviceFactory.objectMapper.
            val isRestV2Service = UserService.UploadFile::class.java.annotations.any { it is UseV2 }
            val isAllowEmpty = UserService.UploadFile::class.java.annotations.any { it is AllowEmpty }
            // This exception is created once per cache entry and shared as the cause of every
            // missing-account failure. Its stack trace therefore points at the create call, not at
            // the failing method call.
            val cause = IllegalArgumentException("account is not exist $accountId")
            // The proxy does the account lookup and Retrofit setup on each call, not at create
            // time. Every invocation reads the account again and builds a fresh service, so
            // nothing inside the proxy is cached.
            Proxy.newProxyInstance(
                UserService.UploadFile::class.java.classLoader,
                arrayOf(UserService.UploadFile::class.java),
                object : InvocationHandler {
                    override fun invoke(
                        proxy: Any,
                        method: Method,
                        args: Array<out Any>?,
                    ): Any? {
                        // Suspend calls carry their continuation as the last argument.
                        val continuation = args?.lastOrNull() as? Continuation<*>
                        return if (continuation != null) {
                            // The lambda is invoked directly with the caller's continuation, so it
                            // runs in the caller's coroutine. It may return COROUTINE_SUSPENDED
                            // instead of a value.
                            val block: suspend () -> Any? = {
                                val service =
                                    serviceFactory.accountDao.getAccount(accountId)
                                        ?.let { account ->
                                            val endpoint =
                                                serviceFactory.lazyEndPointProvider.get()
                                                    .endpoints(account.space.id).http
                                            // Retrofit tries converter factories in the order they
                                            // are added. ScalarsConverterFactory therefore handles
                                            // String and primitive bodies before E3Converter sees
                                            // them.
                                            val retrofitBuilder =
                                                Retrofit.Builder()
                                                    .addConverterFactory(ScalarsConverterFactory.create())
                                                    .addConverterFactory(
                                                        E3Converter(
                                                            delegate = if (isAllowEmpty) {
                                                                JacksonConverterFactory.create(
                                                                    NeroObjectMapper.allowEmptyObjectMapper,
                                                                )
                                                            } else {
                                                                JacksonConverterFactory.create(
                                                                    serviceFactory.objectMapper,
                                                                )
                                                            },
                                                            accountIdProvider = { accountId },
                                                            spaceIdProvider = { account.space.id },
                                                            secretGarden = serviceFactory.secretGarden,
                                                        ),
                                                    )
                                            if (isRestV2Service) {
                                                retrofitBuilder.addCallAdapterFactory(NeroV2CallAdapterFactory)
                                            } else {
                                                retrofitBuilder.addCallAdapterFactory(NeroCallAdapterFactory)
                                            }
                                            retrofitBuilder.baseUrl(endpoint)
                                            retrofitBuilder.createService(clientFactory, accountId, UserService.UploadFile::class.java)
                                        }
                                        ?: Proxy.newProxyInstance(
                                            UserService.UploadFile::class.java.classLoader,
                                            arrayOf(UserService.UploadFile::class.java),
                                            MissingAccountV2Handler(accountId, cause),
                                        ) as UserService.UploadFile
                                method.invoke(service, *args.orEmpty())
                            }
                            (block as (Continuation<*>) -> Any?).invoke(continuation)
                        } else {
                            // Without a continuation, only methods returning Call are allowed. Any
                            // other method fails with IllegalArgumentException before the account
                            // is looked up.
                            require(method.returnType == Call::class.java) {
                                "Unsupported return type ${method.name} ${method.returnType}"
                            }
                            // runBlocking holds the calling thread until the account lookup and
                            // service setup finish.
                            val service =
                                runBlocking {
                                    // If no account is found, this yields a proxy whose methods
                                    // throw IllegalStateException. The failure surfaces when the
                                    // method is invoked, not while the service is being built.
                                    serviceFactory.accountDao.getAccount(accountId)
                                        ?.let { account ->
                                            val endpoint =
                                                serviceFactory.lazyEndPointProvider.get()
                                                    .endpoints(account.space.id).http
                                            val retrofitBuilder =
                                                Retrofit.Builder()
                                                    .addConverterFactory(ScalarsConverterFactory.create())
                                                    .addConverterFactory(
                                                        E3Converter(
                                                            delegate = if (isAllowEmpty) {
                                                                JacksonConverterFactory.create(
                                                                    NeroObjectMapper.allowEmptyObjectMapper,
                                                                )
                                                            } else {
                                                                JacksonConverterFactory.create(
                                                                    serviceFactory.objectMapper,
                                                                )
                                                            },
                                                            accountIdProvider = { accountId },
                                                            spaceIdProvider = { account.space.id },
                                                            secretGarden = serviceFactory.secretGarden,
                                                        ),
                                                    )
                                            if (isRestV2Service) {
                                                retrofitBuilder.addCallAdapterFactory(NeroV2CallAdapterFactory)
                                            } else {
                                                retrofitBuilder.addCallAdapterFactory(NeroCallAdapterFactory)
                                            }
                                            retrofitBuilder.baseUrl(endpoint)
                                            retrofitBuilder.createService(clientFactory, accountId, UserService.UploadFile::class.java)
                                        }
                                        ?: Proxy.newProxyInstance(
                                            UserService.UploadFile::class.java.classLoader,
                                            arrayOf(UserService.UploadFile::class.java),
                                            MissingAccountV2Handler(accountId, cause),
                                        ) as UserService.UploadFile
                                }
                            // For methods without parameters the proxy receives null args, so
                            // orEmpty() is needed to pass an empty array.
                            method.invoke(service, *args.orEmpty())
                        }
                    }
                },
            ) as T
        } as T
}
