package com.kakao.sdk.common

/** Stand-in for the sign-in SDK's app registration, which no registry serves: no app key is set. */
object KakaoSdk {
    val applicationContextInfo = ApplicationContextInfo("", "", "")

    class ApplicationContextInfo(val kaHeader: String, val appKey: String, val redirectUri: String)
}
