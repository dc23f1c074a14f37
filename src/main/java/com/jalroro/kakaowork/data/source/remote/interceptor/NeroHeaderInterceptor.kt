/*
 * OkHttp interceptor that stamps each request with device, build, user agent and language headers,
 * taken from HeaderProvider and the default locale at the time of each call.
 */
package com.jalroro.kakaowork.data.source.remote.interceptor

import com.jalroro.kakaowork.data.source.remote.HeaderProvider
import java.util.Locale
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class NeroHeaderInterceptor @Inject constructor(
    private val headerProvider: HeaderProvider,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = (chain as RealInterceptorChain).request()
        val newRequest = request.newBuilder()
        // header() replaces any value the request already had for that name rather than adding a
        // second one.
        newRequest.header("x-kw-device", headerProvider.xKwDevice())
        newRequest.header("x-kw-build", headerProvider.appInfoProvider.xKwBuildName())
        newRequest.header("User-Agent", headerProvider.userAgent())
        // The value is a BCP 47 tag of the current default locale, for example "en-US", read again
        // on every request.
        val acceptedLanguages = Locale.getDefault().toLanguageTag()
        newRequest.header("Accept-Language", acceptedLanguages)

        return chain.proceed(newRequest.build())
    }
}
