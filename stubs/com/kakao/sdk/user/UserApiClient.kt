package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdkUnavailableException
import com.kakao.sdk.user.model.Account
import com.kakao.sdk.user.model.Profile
import com.kakao.sdk.user.model.User

/**
 * Stand-in for the sign-in SDK's user client, which no registry serves. The phone has no KakaoTalk,
 * so KakaoTalk login is unavailable (and fails); a Kakao account login signs in the stand-in's one
 * Kakao account (id 4000100) at once, with no page to fill in. The signed-in user reads as its id
 * with the e-mail "kakao-ID@example.com" and the nickname "Kakao ID"; logging out ends the sign-in.
 * With no one signed in, the user and logout requests call back with an error.
 */
class UserApiClient private constructor() {
    fun isKakaoTalkLoginAvailable(context: Context): Boolean = false

    fun loginWithKakaoTalk(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) {
        callback(null, KakaoSdkUnavailableException("KakaoTalk is not installed"))
    }

    fun loginWithKakaoAccount(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) {
        callback(AuthApiClient.instance.signIn(ACCOUNT_ID), null)
    }

    fun me(callback: (User?, Throwable?) -> Unit) {
        val id = AuthApiClient.instance.signedInUserId() ?: return callback(null, KakaoSdkUnavailableException("no Kakao user is signed in"))
        callback(User(id, Account("kakao-$id@example.com", Profile("Kakao $id"))), null)
    }

    fun logout(callback: (Throwable?) -> Unit) {
        if (!AuthApiClient.instance.hasToken()) return callback(KakaoSdkUnavailableException("no Kakao user is signed in"))
        AuthApiClient.instance.signOut()
        callback(null)
    }

    companion object {
        val instance = UserApiClient()
        private const val ACCOUNT_ID = 4000100L
    }
}
