/*
 * Serves IdentityVerificationService calls by building a new Retrofit implementation on every
 * invocation and reflectively calling the same method on it. The base URL is the http value of the
 * first endpoint from the factory's lazy provider. The given OkHttpClient, the factory's
 * ObjectMapper and NeroCallAdapterFactory complete the setup. A trailing Continuation marks a
 * suspend call. Any other call must return Call and gets its service under runBlocking.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.service.IdentityVerificationService
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class IdentityVerificationServiceHandler(
	private val factory: ServiceFactoryFactory,
	private val client: OkHttpClient,
) : InvocationHandler {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
		// For a suspend method, the Continuation arrives as the last argument.
		val last = args?.lastOrNull()

		return when (last) {
			is Continuation<*> -> {
				// Suspend calls run as a suspend block started on the caller's continuation
				val call: suspend () -> Any? = {
					val http = factory.lazyEndPointProvider.get().endpoints(0).http
					val service = Retrofit.Builder()
						.addConverterFactory(ScalarsConverterFactory.create())
						.addConverterFactory(JacksonConverterFactory.create(factory.objectMapper))
						.addCallAdapterFactory(NeroCallAdapterFactory)
						.baseUrl(http)
						.client(client)
						.build()
						.create(IdentityVerificationService::class.java)
					val first = args!!.dropLast(1).toTypedArray()
					try {
						// The remaining arguments are followed by the caller's continuation, so
						// the Retrofit method resumes the original caller.
						method.invoke(service, *first, last)
					} catch (e: InvocationTargetException) {
						// Rethrow the underlying exception so callers see the service's own
						// failure.
						throw e.targetException
					}
				}
				(call as (Continuation<*>) -> Any?).invoke(last)
			}

			else -> {
				// Plain methods are only supported when they return Call; anything else fails
				// before a service is built.
				if (method.returnType != Call::class.java) {
					throw IllegalArgumentException("Unsupported return type ${method.name} ${method.returnType}")
				} else {
					// Blocks the calling thread while the endpoint is read and the service is
					// built.
					val service = runBlocking {
						val http = factory.lazyEndPointProvider.get().endpoints(0).http
						// Retrofit tries converters in the order added, so scalars handles String
						// and primitive bodies before Jackson.
						Retrofit.Builder()
							.addConverterFactory(ScalarsConverterFactory.create())
							.addConverterFactory(JacksonConverterFactory.create(factory.objectMapper))
							.addCallAdapterFactory(NeroCallAdapterFactory)
							.baseUrl(http)
							.client(client)
							.build()
							.create(IdentityVerificationService::class.java)
					}
					try {
						// A method with no parameters gives null args, so an empty array is
						// spread.
						method.invoke(service, *(args ?: emptyArray()))
					} catch (e: InvocationTargetException) {
						throw e.targetException
					}
				}
			}
		}
	}
}
