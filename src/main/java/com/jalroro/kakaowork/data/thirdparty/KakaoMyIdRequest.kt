/*
 * When invoked, asks UserApiClient for the current user and passes the user or the error to the
 * given callback.
 */
package com.jalroro.kakaowork.data.thirdparty

import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.model.User

class KakaoMyIdRequest : Function1<(User?, Throwable?) -> Unit, Unit> {
    override fun invoke(callback: (User?, Throwable?) -> Unit) {
        UserApiClient.instance.me(callback = callback)
    }
}
