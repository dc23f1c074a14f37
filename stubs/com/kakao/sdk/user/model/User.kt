package com.kakao.sdk.user.model

/**
 * Stand-in for the sign-in SDK's user, which no registry serves: the stand-in's user client makes
 * one for the signed-in Kakao user.
 */
class User(val id: Long?, val kakaoAccount: Account?)

/** The user's account details. */
class Account(val email: String?, val profile: Profile?)

/** The user's profile. */
class Profile(val nickname: String?)
