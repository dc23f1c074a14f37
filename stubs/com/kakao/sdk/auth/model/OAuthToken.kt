package com.kakao.sdk.auth.model

/** Stand-in for the sign-in SDK's token pair. */
data class OAuthToken(val accessToken: String, val refreshToken: String)
