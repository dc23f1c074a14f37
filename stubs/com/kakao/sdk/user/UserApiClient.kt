package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdkUnavailableException
import com.kakao.sdk.user.model.User

/**
 * Stand-in for the sign-in SDK's user client, which no registry serves: no one is signed in,
 * KakaoTalk login is unavailable, and every login, user or logout request calls back with an error.
 */
class UserApiClient private constructor() {
    fun isKakaoTalkLoginAvailable(context: Context): Boolean = false

    fun loginWithKakaoTalk(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) {
        callback(null, KakaoSdkUnavailableException())
    }

    fun loginWithKakaoAccount(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) {
        callback(null, KakaoSdkUnavailableException())
    }

    fun me(callback: (User?, Throwable?) -> Unit) {
        callback(null, KakaoSdkUnavailableException())
    }

    fun logout(callback: (Throwable?) -> Unit) {
        callback(KakaoSdkUnavailableException())
    }

    companion object {
        val instance = UserApiClient()
    }
}
