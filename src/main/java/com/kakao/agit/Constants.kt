package com.kakao.agit

import com.kakao.agit.application.Agit

/**
 * The workboard's settings that Agit.init fills in: the server's base URL, the app's version and the KakaoWork
 * workspace it runs in (null after Agit.terminate).
 */
object Constants {
    @JvmField
    var baseUrl: String = ""

    @JvmField
    var versionName: String = ""

    @JvmField
    var kakaoWorkInfo: Agit.KakaoWorkInfo? = null

    @JvmStatic
    val BASE_URL: String
        get() = baseUrl

    @JvmStatic
    val CLIENT_VERSION: String
        get() = versionName
}
