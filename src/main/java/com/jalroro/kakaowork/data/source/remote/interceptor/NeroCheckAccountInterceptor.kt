/*
 * OkHttp interceptor that guards requests against account changes. Before proceeding it fails the
 * request while the shared switchSpaceInProgress flag is set, and after the response it compares
 * the stored user id with the id read before the call.
 */
package com.jalroro.kakaowork.data.source.remote.interceptor

import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.domain.preference.NeroPreference
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class NeroCheckAccountInterceptor @Inject constructor(
    preferenceProvider: PreferenceProvider,
) : Interceptor {
    private val accountPref: NeroPreference<Account> = preferenceProvider.localAccount

    override fun intercept(chain: Interceptor.Chain): Response {
        // The user id is captured before proceeding so the check after the response can see a
        // change made during the call.
        val prevUserId = accountPref.get().user.id
        val chainReceived = (chain as RealInterceptorChain).also {
            // The flag is checked before the request is sent, so a blocked request never reaches
            // the network.
            if (switchSpaceInProgress) {
                throw RequestInSwitchSpaceProgress("request in switch space in progress ${it.request().url}")
            }
        }
        return chainReceived.proceed(
            request = chain.request(),
        ).also {
            // Rejects the response if the logged-in user changed while the request was running
            val accountId = accountPref.get().user.id
            // Zero means no user and is never treated as a change: a change from 5 to 7 fails, but
            // a change from 0 to 7 or from 5 to 0 passes.
            if (accountId != 0L && prevUserId != 0L && accountId != prevUserId) {
                // The response is closed before throwing so its body is not leaked, since the
                // caller never receives it.
                it.close()
                throw IllegalAccountStateException("failed to different account by ${chain.request().url}")
            }
        }
    }

    /**
     * Both exceptions extend IOException, so OkHttp and Retrofit report them through the normal
     * failure path.
     */
    class RequestInSwitchSpaceProgress(message: String) : IOException(message)

    class IllegalAccountStateException(message: String) : IOException(message)

    companion object {
        /**
         * While set, every request going through this interceptor fails with [RequestInSwitchSpaceProgress].
         */
        @Volatile
        var switchSpaceInProgress = false
    }
}
