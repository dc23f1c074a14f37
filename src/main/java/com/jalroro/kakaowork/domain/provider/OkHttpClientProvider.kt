/*
 * Builds an OkHttpClient whose single interceptor adds an Authorization header for hosts that
 * EndPointProvider marks as needing one; each provide call returns a new client.
 */
package com.jalroro.kakaowork.domain.provider

import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.HeaderProvider
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.http.RealInterceptorChain
import timber.log.Timber

class OkHttpClientProvider(
    private val headerProvider: HeaderProvider,
    private val endPointProvider: EndPointProvider,
) {

	fun provide(): OkHttpClient = OkHttpClient.Builder().apply {
		addInterceptor { chain ->
			val req = (chain as RealInterceptorChain).request()
			val host = req.url.host

			val accssToken = try {
				when {
					endPointProvider.isNeedAuthHeader(host) -> {
						// runBlocking waits on the OkHttp calling thread. A null or blank token,
						// or an IllegalStateException, sends the request without the header.
						runBlocking {
							headerProvider.authorization()
						}.takeUnless { it.isNullOrBlank() }
					}

					else -> null
				}
			} catch (e: IllegalStateException) {
				Timber.w(e)
				null
			}

			val newReq: Request = accssToken?.let {
				req.newBuilder().apply {
					// header() replaces any Authorization value the request already had.
					header("Authorization", accssToken)
				}.build()
			} ?: req

			chain.proceed(newReq)
		}
	}.build()
}
