/*
 * Refreshes the login token first, then updates the emoticon session state.
 */
package com.jalroro.kakaowork.ui.conversation.message

import com.kakao.emoticon.KakaoEmoticon
import com.jalroro.kakaowork.data.thirdparty.KakaoLogin

suspend fun refreshSession() {
    KakaoLogin.refreshToken()
    KakaoEmoticon.updateSessionState()
}
