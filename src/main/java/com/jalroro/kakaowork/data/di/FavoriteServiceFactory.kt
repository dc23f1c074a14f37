/*
 * Creates, per account, a FavoriteService implemented as a dynamic proxy and caches it in the
 * owner's serviceMap under the interface and account id, so repeated create calls for one account
 * reuse that proxy. The proxy answers Object methods itself and forwards every other call to a
 * target that FavoriteServiceBlock produces anew on each invocation. Suspend methods build that
 * target inside a suspend lambda run on the caller's continuation. Other methods must return a
 * Retrofit Call and build the target under runBlocking.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.FavoriteService
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlinx.coroutines.runBlocking
import retrofit2.Call

class FavoriteServiceFactory<T>(
	private val owner: ServiceFactoryFactory,
	private val clientFactory: OkHttpClientFactory
) : ServiceFactory<T> {

	@Suppress("UNCHECKED_CAST")
	override fun create(accountId: AccountId): T {
		val key = ServiceFactoryFactory.ServiceKey(FavoriteService::class.java, accountId)
		val service = owner.serviceMap.getOrPut(key) {
			// Both flags come from annotations on the interface itself, read once when the proxy
			// is built, and are passed to every target.
			val isRestV2Service = FavoriteService::class.java.annotations.any { it is UseV2 }
			val isAllowEmpty = FavoriteService::class.java.annotations.any { it is AllowEmpty }
			// Created once per proxy and shared by all its targets, with the account id fixed in
			// the message.
			val cause = IllegalArgumentException("account is not exist $accountId")

			Proxy.newProxyInstance(
				FavoriteService::class.java.classLoader,
				arrayOf(FavoriteService::class.java)
			) { proxy, method, args ->
				if (method.declaringClass == Any::class.java) {
					// Identity semantics: equals is true only for the same proxy instance, and
					// toString prints the interface name with the hex identity hash.
					return@newProxyInstance when (method.name) {
						"equals" -> proxy === args?.getOrNull(0)
						"hashCode" -> System.identityHashCode(proxy)
						else -> "${FavoriteService::class.java.name}@${Integer.toHexString(System.identityHashCode(proxy))}"
					}
				}
				// A suspend method reaches the handler through reflection with its Continuation as
				// the final argument, which is how the two branches are told apart.
				val lastArg = args?.lastOrNull()
				if (lastArg is Continuation<*>) {
					// Suspend calls run as a suspend block started on the caller's continuation
					val call: suspend () -> Any? = {
						val target = FavoriteServiceBlock(owner, accountId, isAllowEmpty, clientFactory, isRestV2Service, cause, owner)()
						try {
							// The caller's continuation is passed again as the last argument, so
							// the target's suspend method resumes the original caller.
							method.invoke(target, *args.dropLast(1).toTypedArray(), lastArg)
						} catch (e: InvocationTargetException) {
							// Unwrapping makes callers see the target's own exception, not the
							// reflection wrapper.
							throw e.targetException
						}
					}
					(call as (Continuation<*>) -> Any?).invoke(lastArg)
				} else {
					// This check fails before any target is built.
					if (method.returnType != Call::class.java) {
						throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
					}

					// Blocks the calling thread until the target is ready.
					val target = runBlocking {
						FavoriteServiceBlock(owner, accountId, isAllowEmpty, clientFactory, isRestV2Service, cause, owner)()
					}
					try {
						// Methods without parameters give null args, so an empty array is spread
						// instead.
						method.invoke(target, *(args ?: emptyArray()))
					} catch (e: InvocationTargetException) {
						throw e.targetException
					}
				}
			} as FavoriteService
		}
		// Unchecked because T is erased; T must be FavoriteService or a supertype, or the caller's
		// use of the result fails.
		return service as T
	}
}
