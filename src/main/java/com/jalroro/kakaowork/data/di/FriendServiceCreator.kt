/*
 * Runs one suspended FriendService call for a given account by building a Retrofit service on
 * demand and forwarding the reflected method to it. The account comes from factory.accountDao; if
 * it is absent, the call goes to a proxy built on FriendServiceNotExistHandler, which throws.
 * Otherwise the account's space id selects the endpoints, and the base URL, converters and call
 * adapter are set before the service is created. The method, args and cont are fixed at
 * construction, so each instance forwards exactly that one call.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.FriendService
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class FriendServiceCreator(
    private val method: Method,
    private val args: Array<Any?>,
    private val cont: Continuation<*>,
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException
) {
    // The original call is forwarded with its last argument replaced by the proxy's continuation.
    suspend operator fun invoke(): Any {
        val db = factory.accountDao
        // The last element of args is the caller's continuation, as with any suspend function
        // called through reflection, and dropLast(1) removes it so cont can be appended. For a
        // one-parameter call, [friendId, oldCont] becomes [friendId, cont].
        val entity = db.getAccount(accountId) ?: return method
            .invoke(
                Proxy.newProxyInstance(
                    FriendService::class.java.classLoader,
                    arrayOf(FriendService::class.java),
                    FriendServiceNotExistHandler(accountId, cause)
                ) as FriendService,
                *args.dropLast(1).toTypedArray(),
                cont
            )
        val provider = factory.lazyEndPointProvider
        val spaceId = entity.space.id
        val endpointVO = provider.get().endpoints(spaceId)

        val retrofitBuilder = Retrofit.Builder().apply {
            addConverterFactory(ScalarsConverterFactory.create())
            // Retrofit tries converter factories in the order they were added, so scalar types are
            // handled first and everything else falls to E3Converter. isAllowEmpty picks which
            // Jackson mapper E3Converter delegates to.
            addConverterFactory(
                E3Converter(
                    delegate = if (isAllowEmpty) {
                        JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                    } else {
                        JacksonConverterFactory.create(factory.objectMapper)
                    },
                    accountIdProvider = { accountId },
                    spaceIdProvider = { entity.space.id },
                    secretGarden = factory.secretGarden,
                )
            )
            if (isRestV2Service) {
                addCallAdapterFactory(NeroV2CallAdapterFactory)
            } else {
                addCallAdapterFactory(NeroCallAdapterFactory)
            }
            baseUrl(endpointVO.http)
        }

        val service = retrofitBuilder.createService(clientFactory, accountId, FriendService::class.java)
        return try {
            // For a suspend method, the result may be the value itself or the coroutine suspension
            // marker, which is why the return type is Any.
            method.invoke(service, *args.dropLast(1).toTypedArray(), cont)
        } catch (e: InvocationTargetException) {
            // Method.invoke wraps whatever the service throws, and unwrapping it lets callers
            // catch the service's own exception.
            throw e.targetException
        }
    }
}
