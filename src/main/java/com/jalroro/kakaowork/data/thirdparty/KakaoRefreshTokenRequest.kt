/*
 * Wraps a token refresh as a function value. Invoking it refreshes the access token through
 * AuthApiClient and passes the token or the error to the callback.
 */
package com.jalroro.kakaowork.data.thirdparty

import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken

class KakaoRefreshTokenRequest : Function1<(OAuthToken?, Throwable?) -> Unit, Unit> {
    override fun invoke(callback: (OAuthToken?, Throwable?) -> Unit) {
        AuthApiClient.instance.refreshAccessToken(callback = callback)
    }
}
