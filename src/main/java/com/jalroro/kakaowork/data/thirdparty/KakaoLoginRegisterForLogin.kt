/*
 * Signs in with Kakao by suspending until the SDK callback answers, then updates local state. The
 * KakaoTalk app is used only when it is available and the KAKAO_TALK type is requested; all other
 * cases use account login. After a token arrives, the emoticon session is refreshed and the link
 * popup flag for the stored account is cleared.
 */
package com.jalroro.kakaowork.data.thirdparty

import androidx.activity.ComponentActivity
import com.kakao.emoticon.KakaoEmoticon
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.UserApiClient
import com.jalroro.kakaowork.domain.preference.PreferenceProvider

suspend fun KakaoLogin.Type.registerForLogin(
    activity: ComponentActivity,
    getPreferenceProvider: () -> PreferenceProvider
): OAuthToken {
    val oAuthToken: OAuthToken = if (UserApiClient.instance.isKakaoTalkLoginAvailable(activity) && this == KakaoLogin.Type.KAKAO_TALK) {
        KakaoLogin.callApi("loginWithKakaoTalk") { callback ->
            UserApiClient.instance.loginWithKakaoTalk(
                activity,
                callback = callback
            )
        }
    } else {
        KakaoLogin.callApi("loginWithKakaoAccount") { callback ->
            UserApiClient.instance.loginWithKakaoAccount(
                activity,
                callback = callback
            )
        }
    }

    val accountId = getPreferenceProvider().localAccount.entry.accountId
    KakaoEmoticon.updateSessionState()
    getPreferenceProvider().isShowKakaoLinkPopup.set(accountId, false)

    return oAuthToken
}
