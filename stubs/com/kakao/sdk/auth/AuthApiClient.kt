package com.kakao.sdk.auth

import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdkUnavailableException

/**
 * Stand-in for the sign-in SDK's token client, which no registry serves: no token is held, and
 * every token request calls back with an error.
 */
class AuthApiClient private constructor() {
    fun hasToken(): Boolean = false

    fun refreshAccessToken(callback: (OAuthToken?, Throwable?) -> Unit) {
        callback(null, KakaoSdkUnavailableException())
    }

    fun issueAccessToken(code: String, callback: (OAuthToken?, Throwable?) -> Unit) {
        callback(null, KakaoSdkUnavailableException())
    }

    companion object {
        val instance = AuthApiClient()
    }
}
