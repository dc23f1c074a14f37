package com.kakao.sdk.common

/**
 * Stand-in for the sign-in SDK's setup, which no registry serves: the SDK is never set up here, so
 * reading its app details fails.
 */
object KakaoSdk {
    val applicationContextInfo: ApplicationContextInfo
        get() = throw KakaoSdkUnavailableException()
}

/** The app details the SDK is set up with: header, app key and redirect address. */
class ApplicationContextInfo(val kaHeader: String, val appKey: String, val redirectUri: String)

/** The error every stand-in call reports: no sign-in service here. */
class KakaoSdkUnavailableException : IllegalStateException("Kakao sign-in is not available here")
