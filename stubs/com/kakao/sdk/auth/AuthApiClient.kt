package com.kakao.sdk.auth

import com.kakao.sdk.auth.model.OAuthToken

/**
 * Stand-in for the sign-in SDK's token client, which no registry serves: it holds no token, and
 * each token request reports that the SDK is absent.
 */
class AuthApiClient private constructor() {
    fun hasToken(): Boolean = false

    fun refreshAccessToken(callback: (OAuthToken?, Throwable?) -> Unit) = callback(null, SdkAbsentException())

    fun issueAccessToken(code: String, callback: (OAuthToken?, Throwable?) -> Unit) = callback(null, SdkAbsentException())

    class SdkAbsentException : IllegalStateException("the sign-in SDK is not in this build")

    companion object {
        @JvmStatic
        val instance = AuthApiClient()
    }
}
