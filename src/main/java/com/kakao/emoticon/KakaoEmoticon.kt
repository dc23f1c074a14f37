package com.kakao.emoticon

import com.kakao.sdk.auth.AuthApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The emoticon SDK's view of the Kakao account session: the emoticon keyboard offers the user's
 * own emoticons while a Kakao token is held, and its login button otherwise.
 */
object KakaoEmoticon {
    private val sessionOpened = MutableStateFlow(false)

    /** Whether a Kakao token is held, as last read. */
    val isSessionOpened: StateFlow<Boolean> = sessionOpened.asStateFlow()

    /** Re-reads the session after a Kakao login, logout, account change or token refresh. */
    fun updateSessionState() {
        sessionOpened.value = AuthApiClient.instance.hasToken()
    }
}
