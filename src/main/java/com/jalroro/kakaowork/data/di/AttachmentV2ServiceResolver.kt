/*
 * Builds an AttachmentV2Service for one account on every call and invokes a suspend method on it
 * by reflection. The account from accountDao supplies the space id, which selects the HTTP
 * endpoint and feeds the converter. Without an account, an AccountMissingHandler proxy built from
 * cause stands in, so the same invoke path runs either way.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AttachmentV2Service
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

// Builds the account's AttachmentV2Service (or a failing proxy if the account is missing)
// and forwards the call, replacing the trailing continuation argument with the given one.
internal suspend fun resolveAttachmentV2Service(
    method: Method,
    args: Array<out Any?>,
    cont: Continuation<*>,
    isAllowEmpty: Boolean,
    isRestV2Service: Boolean,
    accountId: AccountId,
    clientFactory: OkHttpClientFactory,
    serviceFactoryFactory: ServiceFactoryFactory,
    cause: IllegalArgumentException
): Any? {
    // Nothing here is cached: the account lookup, the endpoint and the Retrofit builder are all
    // redone on each call. A null account makes the whole chain null, which routes to the proxy
    // below.
    val service = serviceFactoryFactory.let { sff ->
        sff.accountDao.getAccount(accountId)?.let { account ->
            sff.lazyEndPointProvider.get().let { endPointProvider ->
                val endPoint = endPointProvider.endpoints(account.space.id).http

                val converterFactory = E3Converter(
                    delegate = if (isAllowEmpty) {
                        // isAllowEmpty picks the shared lenient mapper instead of the factory's
                        // own objectMapper.
                        JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                    } else {
                        JacksonConverterFactory.create(sff.objectMapper)
                    },
                    accountIdProvider = { accountId },
                    spaceIdProvider = { account.space.id },
                    secretGarden = sff.secretGarden,
                )
                val retrofit = Retrofit.Builder()
                // Both branches register the scalars converter before converterFactory. Retrofit
                // tries converter factories in order, so scalars get String and primitive bodies
                // first. Only the call adapter differs between the branches, and
                // callAdapterFactory holds the resulting builder.
                val callAdapterFactory = if (isRestV2Service) {
                    retrofit.addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(converterFactory)
                        .addCallAdapterFactory(NeroV2CallAdapterFactory)

                } else {
                    retrofit.addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(converterFactory)
                        .addCallAdapterFactory(NeroCallAdapterFactory)
                }
                val baseUrlApplied = callAdapterFactory.baseUrl(endPoint)

                baseUrlApplied.createService(clientFactory, accountId, AttachmentV2Service::class.java)
            }
        }
    } ?: Proxy.newProxyInstance(
        AttachmentV2Service::class.java.classLoader,
        arrayOf(AttachmentV2Service::class.java),
        AccountMissingHandler(accountId, cause)
    ) as AttachmentV2Service

    // A suspend method's last reflective argument is its continuation. The caller's one is dropped
    // and cont is passed instead. Exceptions thrown by the service are unwrapped from
    // InvocationTargetException.
    return try {
        // method must be a suspend member of AttachmentV2Service, since dropLast(1) assumes a
        // trailing continuation.
        method.invoke(
            service,
            *args.dropLast(1).toTypedArray(),
            cont
        )
    } catch (e: InvocationTargetException) {
        // Rethrowing the target lets callers catch the service's own exception type.
        throw e.targetException
    }
}
