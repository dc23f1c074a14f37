/*
 * Forwards a reflected suspend MagicLinkService call to a freshly built Retrofit implementation,
 * set up the same way as the other handlers.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.calladapter.NeroCallAdapterFactory
import com.jalroro.kakaowork.data.source.remote.service.MagicLinkService
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.time.Duration
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

// Builds the no-auth service and forwards the call, handing the caller's continuation back as the last argument
internal suspend fun invokeMagicLinkService(
	method: Method,
	args: Array<out Any?>,
	cont: Continuation<*>,
	factory: ServiceFactoryFactory,
	client: OkHttpClient
): Any? {
	// Always the first endpoint's http URL, fetched on every call.
	val http = factory.lazyEndPointProvider.get().endpoints(0).http
	val service = Retrofit.Builder()
		.addConverterFactory(ScalarsConverterFactory.create())
		.addConverterFactory(JacksonConverterFactory.create(factory.objectMapper))
		.addCallAdapterFactory(NeroCallAdapterFactory)
		.baseUrl(http)
		.client(client)
		.build()
		.create(MagicLinkService::class.java)
	// Drops the trailing Continuation from args; cont is appended in its place below.
	val first = args.dropLast(1).toTypedArray()
	return try {
		// Passing cont lets the Retrofit suspend method resume the original caller.
		method.invoke(service, *first, cont)
	} catch (e: InvocationTargetException) {
		// Rethrow the service's own exception rather than the reflection wrapper.
		throw e.targetException
	}
}
