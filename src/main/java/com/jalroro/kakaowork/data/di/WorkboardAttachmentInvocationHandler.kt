/*
 * Routes each call on a proxy for one account to a WorkboardAttachmentService. A suspend method,
 * recognised by a Continuation as its last argument, is handed to
 * invokeWorkboardAttachmentService. A method returning Call blocks while the account is looked up
 * and a Retrofit service is built against the account's workboard endpoint, then the method is
 * invoked on that service reflectively. Any other method is rejected. Nothing is cached, so each
 * call repeats the lookup and the build.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.calladapter.NeroV2CallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.WorkboardAttachmentService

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

internal class WorkboardAttachmentInvocationHandler (
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val accountId: AccountId,
    private val isAllowEmpty: Boolean,
    private val clientFactory: OkHttpClientFactory,
    private val isRestV2Service: Boolean,
    private val cause: IllegalArgumentException,
): InvocationHandler {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? = run {
        // A suspend method receives its Continuation as the last argument
        val suspendContinuation = args
            ?.lastOrNull()
            .takeIf { it is Continuation<*> } as? Continuation<*>
        when {
            // args cannot be null in this branch because the continuation was found in it, so the
            // !! below holds.
            suspendContinuation != null -> {
                // Runs on the caller's continuation, so the call may suspend while the account loads.
                val call: suspend () -> Any? = {
                    invokeWorkboardAttachmentService(serviceFactoryFactory, accountId, isAllowEmpty, clientFactory,
                        isRestV2Service, cause, method, args!!, suspendContinuation)
                }
                // A parameterless suspend lambda can be called as a function of its Continuation;
                // the returned result or suspension marker is what the proxy hands back to the
                // caller.
                @Suppress("UNCHECKED_CAST")
                (call as (Continuation<Any?>) -> Any?).invoke(suspendContinuation as Continuation<Any?>)
            }
            // The raw return type must be exactly Call; a method returning anything else goes to
            // the error branch.
            method.returnType == Call::class.java -> {
                // runBlocking holds the calling thread until the account lookup and service build
                // finish, because a Call-returning method cannot suspend.
                val service = runBlocking(EmptyCoroutineContext) {
                    val account = with(serviceFactoryFactory) {
                        accountDao.getAccount(accountId)
                    }
                    // With no stored account, the call goes to a proxy built on
                    // WorkboardMissingAccountHandler with the prepared cause instead of to a
                    // Retrofit service.
                    if (account == null) {
                        Proxy.newProxyInstance(
                            WorkboardAttachmentService::class.java.classLoader,
                            arrayOf(WorkboardAttachmentService::class.java),
                            WorkboardMissingAccountHandler(accountId, cause),
                        ) as WorkboardAttachmentService
                    } else {
                        val url = with (serviceFactoryFactory) {
                            // The base URL is the workboard endpoint of the account's space, so
                            // accounts in different spaces can reach different hosts.
                            lazyEndPointProvider.get().endpoints(account.space.id).workboard
                        }
                        val builder = Retrofit.Builder().apply {
                            // Retrofit consults converter factories in the order added, so the
                            // scalars converter handles String and primitive bodies before
                            // E3Converter sees them.
                            addConverterFactory(ScalarsConverterFactory.create())
                            addConverterFactory(E3Converter(
                                delegate = if (isAllowEmpty) {
                                    JacksonConverterFactory.create(NeroObjectMapper.allowEmptyObjectMapper)
                                } else {
                                    with(serviceFactoryFactory) {
                                        JacksonConverterFactory.create(objectMapper)
                                    }
                                },
                                accountIdProvider = { accountId },
                                spaceIdProvider = { account.space.id },
                                secretGarden = with(serviceFactoryFactory) { secretGarden },
                            ))
                            if (isRestV2Service) {
                                addCallAdapterFactory(NeroV2CallAdapterFactory)
                            } else {
                                addCallAdapterFactory(NeroCallAdapterFactory)
                            }
                            baseUrl(url)
                        }
                        builder.createService(clientFactory, accountId, WorkboardAttachmentService::class.java)
                    }
                }
                // Reflection wraps whatever the service method throws; unwrapping it lets callers
                // catch the original exception.
                try {
                    // A method with no parameters can arrive with null args, so an empty array is
                    // spread instead.
                    method.invoke(service, *(args ?: emptyArray()))
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            }
            else -> {
                throw IllegalArgumentException(
                    "Unsupported return type ${method.name} ${method.returnType}",
                )
            }
        }
    }
}
