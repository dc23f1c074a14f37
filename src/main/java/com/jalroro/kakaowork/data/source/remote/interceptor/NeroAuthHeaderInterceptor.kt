/*
 * OkHttp interceptor that adds a Bearer token to each request for one fixed account. The token is
 * read from the account repository on every call, and the assisted factory produces one
 * interceptor per AccountId.
 */
package com.jalroro.kakaowork.data.source.remote.interceptor

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class NeroAuthHeaderInterceptor @AssistedInject constructor(
    private val lazyAccountRepository: Lazy<AccountRepository>,
    @Assisted private val accountId: AccountId,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Casting to RealInterceptorChain throws ClassCastException for any other chain
        // implementation.
        val request = (chain as RealInterceptorChain).request()
        val newRequest = request.newBuilder()

        // runBlocking holds the OkHttp thread until the repository lookup finishes; if the
        // account, token or access token is missing or blank, the request goes out with no
        // Authorization header.
        runBlocking { lazyAccountRepository.get().getAccount(accountId) }
            ?.authToken
            ?.accessToken
            ?.takeIf { it.isNotBlank() }
            ?.let { token ->
                newRequest.header("Authorization", "Bearer $token")
            }

        return chain.proceed(newRequest.build())
    }

    /**
     * The AccountId is supplied at creation, and the repository comes from the graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(accountId: AccountId): NeroAuthHeaderInterceptor
    }
}
