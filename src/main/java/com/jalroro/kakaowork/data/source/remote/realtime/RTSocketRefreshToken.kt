/*
 * Refreshes the account's OAuth token through lazyOAuthRefresher when its access token cannot be
 * parsed as a JWT, or when its expiry or issue time falls outside a five-second tolerance.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import com.auth0.android.jwt.JWT
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import timber.log.Timber
import java.io.IOException
import java.util.Date
import kotlin.math.floor

suspend fun RTSocket.refreshTokenIfExpired(account: Account) {
    if (account.authToken.accessToken.isBlank()) {
        throw IOException("$this not logged in - empty access token")
    }

    val jwt = runCatching { JWT(account.authToken.accessToken) }.getOrNull()
    // 초 단위로 내린 현재 시각에서 앞뒤 5초의 여유를 둔다.
    val now = (floor((Date().time / 1000L).toDouble()) * 1000.0).toLong()
    val longFuture = Date(now + 5000L)
    val longPast = Date(now - 5000L)

    // Example: with now at 100000 ms, longPast is 95000, so expiresAt 94000 triggers a refresh
    // because 95000 is after it, while expiresAt 96000 does not; an absent claim never triggers
    // one.
    if (jwt == null ||
        jwt.expiresAt?.let { longPast.after(it) } == true ||
        jwt.issuedAt?.let { longFuture.before(it) } == true
    ) {
        Timber.i("$this refresh token(JWT is expired 5 sec)")
        lazyOAuthRefresher.get().refresh(
            accountId = account.accountId,
            oldOAuthToken = account.authToken,
        )
    }
}
