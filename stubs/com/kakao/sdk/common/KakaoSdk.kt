package com.kakao.sdk.common

import android.content.Context
import android.content.SharedPreferences

/**
 * Stand-in for the sign-in SDK's setup, which no registry serves. The app sets it up with its
 * context, as it sets up the SDK on a phone; no app key is given, and the stand-in's app details are
 * plain stand-in values (header "sdk/stand-in", app key "stand-in-app-key", redirect address
 * "kakaostand-in-app-key://oauth"). Reading them before the setup fails, as in the SDK.
 */
object KakaoSdk {
    lateinit var applicationContextInfo: ApplicationContextInfo
        private set

    fun init(context: Context) {
        applicationContextInfo = ApplicationContextInfo(
            context.applicationContext, "sdk/stand-in", "stand-in-app-key", "kakaostand-in-app-key://oauth"
        )
    }
}

/** The app details the SDK is set up with: the app's context, header, app key and redirect address. */
class ApplicationContextInfo(val context: Context, val kaHeader: String, val appKey: String, val redirectUri: String) {
    /** Where the signed-in Kakao user's id is kept, in the app's storage as the SDK keeps its token. */
    internal val tokenStore: SharedPreferences
        get() = context.getSharedPreferences("com.kakao.sdk.stand-in.token", Context.MODE_PRIVATE)
}

/** The error a stand-in call reports when it has no sign-in to go on. */
class KakaoSdkUnavailableException(message: String = "Kakao sign-in is not available here") : IllegalStateException(message)
