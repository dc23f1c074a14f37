package com.jalroro.kakaowork.data.thirdparty

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.kakao.emoticon.KakaoEmoticon
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.model.User
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.ui.thirdpary.KakaoLoginDialogActivity
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.properties.ReadOnlyProperty

/**
 * The app's Kakao account login on top of the Kakao SDK's callback API.
 */
object KakaoLogin {

    /** Which Kakao login to try: through the KakaoTalk app or with the Kakao account. */
    enum class Type { KAKAO_TALK, KAKAO_ACCOUNT }

    /**
     * Runs one SDK call and suspends until its callback: a value resumes with it, otherwise the
     * SDK's error (or an IllegalStateException) is thrown. tag names the call in the log.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> callApi(tag: String, block: ((T?, Throwable?) -> Unit) -> Unit): T =
        suspendCancellableCoroutine { cont ->
            block(KakaoLoginCallApiCallback(cont as CancellableContinuation<Any>, tag))
        }

    /**
     * Gives a login function for the activity: each call logs in with the given type in the
     * activity's scope and hands the outcome to callback.
     */
    fun registerForLogin(
        activity: ComponentActivity,
        getPreferenceProvider: () -> PreferenceProvider,
        callback: (Result<OAuthToken>) -> Unit,
    ): ReadOnlyProperty<Any?, (Type) -> Unit> {
        val login: (Type) -> Unit = { type ->
            activity.lifecycleScope.launch {
                callback(runCatching { type.registerForLogin(activity, getPreferenceProvider) })
            }
        }
        return ReadOnlyProperty { _, _ -> login }
    }

    /** Opens the dialog where the user picks KakaoTalk or Kakao account login. */
    fun login(context: Context) {
        context.startActivity(Intent(context, KakaoLoginDialogActivity::class.java))
    }

    /** Drops the Kakao login; the emoticon session is re-read only when the logout succeeded. */
    fun logout() {
        UserApiClient.instance.logout(KakaoLogoutCallback(0))
    }

    suspend fun refreshToken(): OAuthToken =
        callApi("refreshAccessToken", KakaoRefreshTokenRequest())

    /** The signed-in Kakao user's id; throws when there is no user or no id. */
    suspend fun getMyId(): Long =
        callApi<User>("me", KakaoMyIdRequest()).id!!

    /** The signed-in Kakao user, or null when the SDK gives none. */
    suspend fun getKakaoUser(): User? =
        runCatching { callApi<User>("me", KakaoUserRequest()) }.getOrNull()

    /**
     * Logs in with the authorization code the server issued for the linked account, then
     * re-reads the emoticon session. A refused code throws before the session update.
     */
    suspend fun syncKakaoAccountLogin(authorizationCode: String) {
        callApi<OAuthToken>("issueAccessToken") { callback ->
            AuthApiClient.instance.issueAccessToken(authorizationCode, callback = callback)
        }
        KakaoEmoticon.updateSessionState()
    }
}
