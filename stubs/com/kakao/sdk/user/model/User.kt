package com.kakao.sdk.user.model

/** Stand-in for the sign-in SDK's user: the account's e-mail and profile. */
data class User(val id: Long?, val kakaoAccount: Account?) {
    data class Account(val email: String?, val profile: Profile?)
    data class Profile(val nickname: String?)
}
