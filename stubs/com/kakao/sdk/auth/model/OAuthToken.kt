package com.kakao.sdk.auth.model

/**
 * Stand-in for the sign-in SDK's token, which no registry serves. The stand-in's refresh token is
 * "stand-in-kakao-refresh-" and the signed-in Kakao user's id, which the stand-in server reads.
 */
class OAuthToken(val refreshToken: String)
