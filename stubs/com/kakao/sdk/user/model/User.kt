package com.kakao.sdk.user.model

/**
 * Stand-in for the sign-in SDK's user, which no registry serves: the stand-in never makes one.
 */
class User(val id: Long?, val kakaoAccount: Account?)

/** The user's account details. */
class Account(val email: String?, val profile: Profile?)

/** The user's profile. */
class Profile(val nickname: String?)
