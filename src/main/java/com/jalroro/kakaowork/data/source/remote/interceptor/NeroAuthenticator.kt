/*
 * OkHttp authenticator that retries a rejected request for one account after refreshing its OAuth
 * token. It returns a copy of the request with the new Bearer token, or null to give up and hand
 * the rejected response back.
 */
package com.jalroro.kakaowork.data.source.remote.interceptor

import com.jalroro.kakaowork.data.source.remote.OAuthRefresher
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.IOException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class NeroAuthenticator @AssistedInject constructor(
    private val oAuthRefresher: OAuthRefresher,
    private val lazyAccountRepository: Lazy<AccountRepository>,
    @Assisted private val accountId: AccountId,
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // A refresh is only tried when the rejected request carried a non-empty Authorization
        // header; otherwise the result is "" and authenticate returns null.
        val accessToken = if (response.request.headers["Authorization"]?.isNotEmpty() == true) {
            runCatching {
                oAuthRefresher.refresh(
                    accountId = accountId,
                    tokenUsedForRequest = response.request.headers["Authorization"]?.removePrefix(
                        "Bearer "
                    ),
                ).accessToken
            }.recover {
                // A revoked token for a background account becomes an IOException; for the
                // foreground account the NeroError itself is rethrown. Exceptions thrown inside
                // recover are not caught, so getOrThrow propagates both.
                if (it is NeroError && it.code == ERROR_REVOKED) {
                    if (lazyAccountRepository.get().getForegroundAccountId() != accountId) {
                        throw IOException("Revoked multi account", it)
                    } else {
                        throw it
                    }
                } else {
                    ""
                }
            }.getOrThrow()
        } else {
            ""
        }
        // Any other refresh failure was mapped to "" above, so a blank token here means no retry.
        return accessToken
            .takeIf { it.isNotBlank() }
            ?.let {
                // The old header is removed before the new one is added, so the retried request
                // carries exactly one Authorization value.
                response.request.newBuilder()
                    .removeHeader("Authorization")
                    .addHeader("Authorization", "Bearer $it")
                    .build()
            }
    }

    @AssistedFactory
    interface Factory {
        fun create(accountId: AccountId): NeroAuthenticator
    }

    private companion object {
        private const val ERROR_REVOKED = "revoked"
    }
}
