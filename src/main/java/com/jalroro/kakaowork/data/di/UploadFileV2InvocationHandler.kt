/*
 * Implements an upload service interface as a reflection proxy that builds a Retrofit-backed
 * service for one account on every call and forwards the call to it. invoke routes suspend methods
 * through a coroutine block on the caller's continuation, and routes plain methods that return
 * Call through a blocking build. createUploadFileService reads the account, then chooses the base
 * URL, converters and call adapter.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.service.AttachmentV2Service
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlinx.coroutines.runBlocking

class UploadFileV2InvocationHandler(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val endpointFactory: ServiceFactoryFactory,
    private val baseUrl: String
) : InvocationHandler {
    private val fileV2ServiceClass = AttachmentV2Service.UploadFile::class.java

    override fun invoke(
        proxy: Any?,
        method: Method,
        args: Array<out Any?>?
    ): Any? {
        // A suspend method receives its Continuation as the last argument, which is how invoke
        // tells suspend calls from plain ones.
        val lastArgument = args?.lastOrNull()

        if (lastArgument !is Continuation<*>) {
            if (method.returnType == Call::class.java) {
                // runBlocking blocks the calling thread until the account lookup and the service
                // build finish.
                val fileService = runBlocking { createUploadFileService() }
                return try {
                    method.invoke(fileService, *(args ?: emptyArray()))
                } catch (e: InvocationTargetException) {
                    // Unwraps the reflection wrapper so callers see the service's own exception.
                    throw e.targetException
                }
            } else {
                // Plain methods that return anything other than Call are rejected.
                throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
            }
        }

        // Runs the suspend block directly on the caller's continuation so the proxied suspend call can suspend.
        @Suppress("UNCHECKED_CAST")
        val block = suspend {
            val fileService = createUploadFileService()
            try {
                // Drops the continuation from args and passes it again as the final argument,
                // after the other arguments.
                method.invoke(fileService, *args.orEmpty().dropLast(1).toTypedArray(), lastArgument)
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        } as (Continuation<*>) -> Any?
        return block(lastArgument)
    }

    private suspend fun createUploadFileService(): AttachmentV2Service.UploadFile {
        // With no account, the result is a proxy whose every method throws IllegalStateException
        // with cause attached, so the failure appears when a method is called.
        val account = factory.accountDao.getAccount(accountId)
            ?: return Proxy.newProxyInstance(
                fileV2ServiceClass.classLoader,
                arrayOf(fileV2ServiceClass)
            ) { _, method, _ -> throw IllegalStateException("account is not exist $accountId method=${method.name}", cause) } as AttachmentV2Service.UploadFile

        val face =
            endpointFactory.lazyEndPointProvider.get()
                .endpoints(account.space.id).http

        // A non-empty baseUrl takes priority; an empty one falls back to the space's HTTP
        // endpoint.
        val calculatedBaseUrl = baseUrl.ifEmpty { face }

        val builder = Retrofit.Builder()

        // isAllowEmpty selects the allow-empty mapper, otherwise the factory's mapper; E3Converter
        // wraps it with account and space providers.
        val converterFactory = E3Converter(
            delegate = if (isAllowEmpty) {
                JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
            } else {
                JacksonConverterFactory.create(factory.objectMapper)
            },
            accountIdProvider = { accountId },
            spaceIdProvider = { account.space.id },
            secretGarden = factory.secretGarden,
        )

        // Retrofit tries converter factories in the order they are added, so scalars goes before
        // the Jackson-based converter.
        builder.addConverterFactory(ScalarsConverterFactory.create())
        builder.addConverterFactory(converterFactory)

        if (isRestV2Service) {
            builder.addCallAdapterFactory(NeroV2CallAdapterFactory)
        } else {
            builder.addCallAdapterFactory(NeroCallAdapterFactory)
        }

        builder.baseUrl(calculatedBaseUrl)

        return builder.createService(clientFactory, accountId, fileV2ServiceClass)
    }
}
