/*
 * Runs one suspend ConversationService method for an account by building a fresh Retrofit service
 * each time and invoking the method on it by reflection. The Retrofit setup matches the one used
 * for the calendar service, so allowEmpty and useV2 must come from the caller. When the account is
 * missing, a NotExistAccountHandler proxy takes the call and throws with cause attached.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.ConversationService
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation

internal suspend fun conversationSuspendCall(
    factory: ServiceFactoryFactory,
    accountId: AccountId,
    method: Method,
    args: Array<Any>,
    continuation: Continuation<*>,
    allowEmpty: Boolean,
    clientFactory: OkHttpClientFactory,
    useV2: Boolean,
    cause: IllegalArgumentException
): Any? {
    // The account is looked up on every call, so a new Retrofit instance and service are built
    // each time.
    val service: Any = factory.accountDao.getAccount(accountId)?.let { account ->
        Retrofit.Builder()
            .apply {
                addConverterFactory(ScalarsConverterFactory.create())
                addConverterFactory(
                    E3Converter(
                        delegate = when {
                            // allowEmpty selects NeroObjectMapper.allowEmptyObjectMapper instead
                            // of factory.objectMapper.
                            allowEmpty -> JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                            else -> JacksonConverterFactory.create(factory.objectMapper)
                        },
                        accountIdProvider = { accountId },
                        spaceIdProvider = { account.space.id },
                        secretGarden = factory.secretGarden,
                    )
                )
                when {
                    useV2 -> addCallAdapterFactory(NeroV2CallAdapterFactory)
                    else -> addCallAdapterFactory(NeroCallAdapterFactory)
                }
            }
            .baseUrl(factory.lazyEndPointProvider.get().endpoints(account.space.id).http)
            .createService(clientFactory, accountId, ConversationService::class.java)
    } ?: Proxy.newProxyInstance(
        ConversationService::class.java.classLoader,
        arrayOf(ConversationService::class.java),
        NotExistAccountHandler(accountId, cause)
    ) as ConversationService
    return try {
        // args must end with the continuation. It is dropped here and continuation is passed in
        // its place, so the call may return a suspended marker instead of a result.
        method.invoke(service, *args.dropLast(1).toTypedArray(), continuation)
    } catch (e: InvocationTargetException) {
        // This unwraps the reflection wrapper so the caller's coroutine receives the service's
        // original exception.
        throw e.targetException
    }
}
