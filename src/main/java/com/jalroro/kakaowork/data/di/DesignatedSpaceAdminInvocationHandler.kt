/*
 * Backs a dynamic AdminService proxy bound to one account and forwards each call to a Retrofit
 * service for that account's space. Suspend methods are recognised by a trailing Continuation
 * argument and handed to invokeAdminService on the caller's continuation. Other methods must
 * return Call. For those, the account is read from factory.accountDao under runBlocking, a service
 * is built, and the method is invoked on it reflectively. On that path a missing account makes the
 * call fail with IllegalStateException, with the stored exception as cause.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AdminService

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

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory

internal class DesignatedSpaceAdminInvocationHandler(
    private val factory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val exception: IllegalArgumentException,
    private val owner: ServiceFactoryFactory,
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        val continuation =
            // Continuation는 코루틴 콘택스트에서 전달됨
            args?.lastOrNull() as? Continuation<*>
        // A non-null continuation means a suspend method. Without one, only Call-returning methods
        // are served.
        return if (null != continuation) {
            // Runs on the caller's continuation, so the call may suspend while the account loads.
            val call: suspend () -> Any? = {
                @Suppress("UNCHECKED_CAST")
                invokeAdminService(method, args, continuation as Continuation<Any?>, factory, accountId, isAllowEmpty, clientFactory,
                    isRestV2Service, exception)
            }
            // Casting the suspend lambda to a one-argument function and passing the caller's
            // continuation runs it inside the caller's coroutine. Its result or suspension then
            // goes straight back out of this invoke.
            @Suppress("UNCHECKED_CAST")
            (call as (Continuation<Any?>) -> Any?).invoke(continuation as Continuation<Any?>)
        } else {
            // A plain method whose return type is not Call fails here with
            // IllegalArgumentException, before any account lookup.
            require(method.returnType == Call::class.java) { "Unsupported return type ${method.name} ${method.returnType}" }
            // runBlocking holds the calling thread until the account is read and the service is
            // built. A new service is built on every such call because nothing here keeps it.
            val service = runBlocking(EmptyCoroutineContext) {
                val account = factory.accountDao.getAccount(accountId)
                // Because of this throwing proxy, the reflective call at the end fails for a
                // missing account too: its IllegalStateException arrives wrapped in
                // InvocationTargetException and is unwrapped below.
                if (account == null) {
                    // 계정이 없으면 모든 호출이 예외를 던지는 서비스를 돌려준다
                    Proxy.newProxyInstance(
                        AdminService::class.java.classLoader,
                        arrayOf(AdminService::class.java),
                        InvocationHandler { _, calledMethod, _ ->
                            throw IllegalStateException(
                                "account is not exist $accountId method=${calledMethod.name}",
                                exception,
                            )
                        }
                    ) as AdminService
                } else {
                    // Endpoints are looked up by the account's space id, so accounts in different
                    // spaces reach different base URLs.
                    val apiEndpoint =
                        owner.lazyEndPointProvider.get().endpoints(account.space.id)
                    val converterFactory =
                        JacksonConverterFactory.create(
                            if (isAllowEmpty) NeroObjectMapper.allowEmptyObjectMapper
                            else factory.objectMapper
                        )
                    val callAdapterFactory =
                        if (isRestV2Service) NeroV2CallAdapterFactory
                        else NeroCallAdapterFactory

                    val retrofit = Retrofit.Builder().run {
                        // Retrofit asks converter factories in the order they were added, so
                        // scalar types such as String are handled here before E3Converter is
                        // consulted.
                        addConverterFactory(ScalarsConverterFactory.create())
                        addConverterFactory(
                            E3Converter(
                                delegate = converterFactory,
                                accountIdProvider = { accountId },
                                spaceIdProvider = { account.space.id },
                                secretGarden = factory.secretGarden,
                            )
                        )
                        addCallAdapterFactory(callAdapterFactory)
                        baseUrl(apiEndpoint.http)
                        // The block yields the service returned by createService, not a Retrofit
                        // instance, so retrofit below holds the AdminService.
                        this.createService(clientFactory, accountId, AdminService::class.java)
                    }
                    retrofit
                }
            }

            try {
                // args is null for a method without parameters, and orEmpty then spreads an empty
                // array.
                @Suppress("SpreadOperator")
                method.invoke(service, *(args.orEmpty()))
            } catch (e: InvocationTargetException) {
                // Rethrowing the target exception lets callers see the service's own exception,
                // such as the missing-account IllegalStateException, rather than the reflection
                // wrapper.
                throw e.targetException
            }
        }
    }
}
