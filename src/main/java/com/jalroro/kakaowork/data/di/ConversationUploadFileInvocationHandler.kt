/*
 * Implements a reflective proxy handler for ConversationService.UploadFile that builds the real
 * Retrofit service on each call and forwards the call to it. invoke treats a method as suspend
 * when its last argument is a Continuation, and runs the forwarding as a suspend block on that
 * continuation. Any other method must return Call, and its service is built under runBlocking.
 * createService reads the account for accountId, resolves its space endpoint and configures
 * converters and a call adapter. InvocationTargetException is unwrapped in both paths, so callers
 * see the service's own exception.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation

class ConversationUploadFileInvocationHandler(
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
    private val endpointFactoryFactory: ServiceFactoryFactory,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        // A suspend interface method receives its Continuation as its last argument, so a
        // successful cast here selects the suspend path.
        val continuation = args?.lastOrNull() as? Continuation<Any?>
        return if (continuation != null) {
            val block: suspend () -> Any? = {
                try {
                    // The trailing continuation is dropped from args and the caller's continuation
                    // is passed again explicitly, so the real service's suspend method resumes the
                    // original caller.
                    method.invoke(createService(), *args!!.dropLast(1).toTypedArray(), continuation)
                } catch (e: InvocationTargetException) {
                    // Rethrowing the target exception hides the reflection wrapper from callers.
                    throw e.targetException
                }
            }
            // Run the suspend block on the caller's continuation so the proxied call suspends in place
            (block as (Continuation<Any?>) -> Any?).invoke(continuation)
        } else {
            // For example, a non-suspend method returning String throws IllegalArgumentException
            // here, before any account lookup happens.
            if (method.returnType != Call::class.java) {
                throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
            }
            // Blocks the calling thread while the suspend account lookup in createService
            // completes.
            val service = runBlocking {
                createService()
            }
            try {
                method.invoke(service, *args.orEmpty())
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
    }

    private suspend fun createService(): Any {
        val account = serviceFactoryFactory.accountDao.getAccount(accountId)
            // Without an account, hand out a service whose every call fails
            ?: return Proxy.newProxyInstance(
                ConversationService.UploadFile::class.java.classLoader,
                arrayOf(ConversationService.UploadFile::class.java),
                ConversationUploadFileMissingAccountHandler(accountId, cause),
            ) as ConversationService.UploadFile

        // The endpoint is chosen by the account's space id, and its http value becomes the base
        // URL.
        val endpoint = endpointFactoryFactory.lazyEndPointProvider.get().endpoints(account.space.id)

        val finalBaseUrl = endpoint.http
        val retrofitBuilder = Retrofit.Builder()
            .apply {
                // The scalars converter is registered before E3Converter, so Retrofit offers it
                // each type first.
                addConverterFactory(ScalarsConverterFactory.create())
                // When isAllowEmpty is set, E3Converter delegates to the allow-empty mapper;
                // otherwise it delegates to the shared mapper from serviceFactoryFactory.
                addConverterFactory(
                    E3Converter(
                        delegate = if (isAllowEmpty) JacksonConverterFactory.create(
                            NeroObjectMapper.allowEmptyObjectMapper
                        ) else JacksonConverterFactory.create(
                            serviceFactoryFactory.objectMapper
                        ),
                        accountIdProvider = { accountId },
                        spaceIdProvider = { account.space.id },
                        secretGarden = serviceFactoryFactory.secretGarden,
                    )
                )

                // When isRestV2Service is set, calls are adapted with the V2 factory; otherwise
                // the default one is used.
                when {
                    isRestV2Service -> addCallAdapterFactory(NeroV2CallAdapterFactory)
                    else -> addCallAdapterFactory(NeroCallAdapterFactory)
                }

                baseUrl(finalBaseUrl)
            }

        return retrofitBuilder.createService(clientFactory, accountId, ConversationService.UploadFile::class.java)
    }
}
