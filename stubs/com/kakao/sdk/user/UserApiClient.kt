package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.model.User

/**
 * Stand-in for the sign-in SDK's user client, which no registry serves: the messenger app is never
 * available, and each request reports that the SDK is absent.
 */
class UserApiClient private constructor() {
    fun isKakaoTalkLoginAvailable(context: Context): Boolean = false

    fun loginWithKakaoTalk(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) =
        callback(null, AuthApiClient.SdkAbsentException())

    fun loginWithKakaoAccount(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) =
        callback(null, AuthApiClient.SdkAbsentException())

    fun me(callback: (User?, Throwable?) -> Unit) = callback(null, AuthApiClient.SdkAbsentException())

    fun logout(callback: (Throwable?) -> Unit) = callback(null)

    companion object {
        @JvmStatic
        val instance = UserApiClient()
    }
}
