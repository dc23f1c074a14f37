/*
 * Refreshes an account's OAuth token through the OAuth service and stores the result in the
 * account repository. The overload taking the token a request used compares it with the stored
 * one, so a caller whose token was already replaced gets the stored token instead of refreshing
 * again. Both overloads are synchronized on the instance and block the calling thread with
 * runBlocking.
 */
package com.jalroro.kakaowork.data.source.remote

import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.RefreshOAuthTokenReq
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AccountService
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import java.io.IOException

class OAuthRefresher(
    private val oAuthService: AccountService.OAuthService,
    lazyAccountRepository: Lazy<AccountRepository>,
) {
    /**
     * The repository is taken from the Lazy only when a refresh first needs it.
     */
    private val accountRepository by lazy { lazyAccountRepository.get() }

    /**
     * 요청에 사용한 token이 현재 token과 같으면 oAuth에서 새 access token을 가져오고, 다르면 현재 token을 반환함
     */
    @Synchronized
    fun refresh(accountId: AccountId, tokenUsedForRequest: String?): OAuthTokenDto {
        val account = runBlocking {
            accountRepository.getAccount(accountId)
                ?: throw IOException(
                    "request account is not exist $accountId"
                )
        }
        return if (tokenUsedForRequest == account.authToken.accessToken) {
            refresh(accountId, account.authToken)
        } else {
            account.authToken
        }
    }

    /**
     * token을 받아와서 만료되었는지 체크후 refresh
     */
    @Synchronized
    fun refresh(accountId: AccountId, oldOAuthToken: OAuthTokenDto): OAuthTokenDto =
        runBlocking {
            // A blank refresh token fails at once with an invalid_token error, without a network
            // call.
            if (oldOAuthToken.refreshToken.isBlank()) {
                throw NeroError(
                    "oAuth refresher", "oauth refresher", "invalid_token", "already expired or invalid token"
                )
            }

            // An expired or invalid refresh token clears the stored token to EMPTY before the
            // error is rethrown, while a successful response is saved and returned.
            runCatching {
                oAuthService.refreshToken(RefreshOAuthTokenReq(oldOAuthToken.refreshToken))
            }.onFailure { cause ->
                if (cause is NeroError && (cause.code == "token_expired" || cause.code == "invalid_token")) {
                    // refresh token 이 만료되었거나 유효하지 않으면
                    // 빈 token 으로 기록한다.
                    accountRepository.updateOAuthToken(
                        accountId, OAuthTokenDto.EMPTY
                    )
                }
            }.map {
                accountRepository.updateOAuthToken(accountId, it)
                it
            }.getOrThrow()
        }
}
