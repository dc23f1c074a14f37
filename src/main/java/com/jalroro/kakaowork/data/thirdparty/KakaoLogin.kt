package com.jalroro.kakaowork.data.thirdparty

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.ui.thirdpary.KakaoLoginDialogActivity
import com.kakao.emoticon.KakaoEmoticon
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.model.User
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The link to the user's Kakao account through the sign-in SDK: each SDK call is turned into a
 * suspend call, and the emoticon session follows the account's sign-in state.
 */
object KakaoLogin {
    enum class Type { KAKAO_TALK, KAKAO_ACCOUNT }

    /** Resumes with the SDK callback's value, or throws its error. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> callApi(tag: String, call: ((T?, Throwable?) -> Unit) -> Unit): T =
        suspendCancellableCoroutine<Any> { cont -> call(KakaoLoginCallApiCallback(cont, tag)) } as T

    suspend fun getKakaoUser(): User? = callApi("me", KakaoLoginExternalSyntheticLambda0())

    suspend fun getMyId(): Long = requireNotNull(callApi("me", KakaoLoginExternalSyntheticLambda3()).id)

    suspend fun refreshToken(): OAuthToken = callApi("refreshAccessToken", KakaoLoginExternalSyntheticLambda1())

    /** Signs in with the authorization code the server issued for the account link. */
    suspend fun syncKakaoAccountLogin(authorizationCode: String) {
        callApi<OAuthToken>("issueAccessToken") { AuthApiClient.instance.issueAccessToken(authorizationCode, callback = it) }
        KakaoEmoticon.updateSessionState()
    }

    fun logout() = UserApiClient.instance.logout(KakaoLoginExternalSyntheticLambda2(0))

    fun login(activity: Activity) = activity.startActivity(Intent(activity, KakaoLoginDialogActivity::class.java))

    /** A sign-in action for the activity: it signs in the given way and hands the result on. */
    fun registerForLogin(
        activity: ComponentActivity,
        getPreferenceProvider: () -> PreferenceProvider,
        onResult: (Result<OAuthToken>) -> Unit
    ): Lazy<(Type) -> Unit> = lazyOf { type: Type ->
        activity.lifecycleScope.launch {
            onResult(runCatching { type.registerForLogin(activity, getPreferenceProvider) })
        }
        Unit
    }
}
