package com.kakao.sdk.auth.model

/**
 * Stand-in for the sign-in SDK's token, which no registry serves: the stand-in never makes one.
 */
class OAuthToken(val refreshToken: String)
