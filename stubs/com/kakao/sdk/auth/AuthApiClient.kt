package com.kakao.sdk.auth

import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.common.KakaoSdkUnavailableException

/**
 * Stand-in for the sign-in SDK's token client, which no registry serves: a token is held while a
 * Kakao user is signed in (kept in the app's storage). Refreshing gives that user's token again;
 * an authorization code the stand-in server issued ("stand-in-kakao-code-" and a user id) signs
 * that user in. Anything else calls back with an error.
 */
class AuthApiClient private constructor() {
    fun hasToken(): Boolean = signedInUserId() != null

    fun refreshAccessToken(callback: (OAuthToken?, Throwable?) -> Unit) {
        val id = signedInUserId() ?: return callback(null, KakaoSdkUnavailableException("no Kakao token is held"))
        callback(token(id), null)
    }

    fun issueAccessToken(code: String, callback: (OAuthToken?, Throwable?) -> Unit) {
        val id = code.removePrefix(CODE_PREFIX).takeIf { code.startsWith(CODE_PREFIX) }?.toLongOrNull()
            ?: return callback(null, KakaoSdkUnavailableException("unknown authorization code"))
        callback(signIn(id), null)
    }

    /** Signs the Kakao user in: keeps the id and gives its token. */
    internal fun signIn(id: Long): OAuthToken {
        KakaoSdk.applicationContextInfo.tokenStore.edit().putLong(USER_ID, id).apply()
        return token(id)
    }

    internal fun signOut() {
        KakaoSdk.applicationContextInfo.tokenStore.edit().remove(USER_ID).apply()
    }

    /** The signed-in Kakao user's id, or null when none is. */
    internal fun signedInUserId(): Long? =
        KakaoSdk.applicationContextInfo.tokenStore.run { if (contains(USER_ID)) getLong(USER_ID, 0) else null }

    private fun token(id: Long) = OAuthToken("stand-in-kakao-refresh-$id")

    companion object {
        val instance = AuthApiClient()
        private const val USER_ID = "user_id"
        private const val CODE_PREFIX = "stand-in-kakao-code-"
    }
}
