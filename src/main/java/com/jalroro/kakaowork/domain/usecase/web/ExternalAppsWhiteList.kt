/*
 * Holds a fixed list of host names allowed to open in external apps. @JvmField exposes it to Java
 * as a plain static field rather than through a getter.
 */
package com.jalroro.kakaowork.domain.usecase.web

object ExternalAppsWhiteList {

    /**
     * 외부 앱으로 여는 것을 허용하는 호스트 목록.
     */
    @JvmField
    val WHITE_LIST_FOR_EXTERNAL_APPS = listOf(
        "agit.in",
        "agit.io",
        "drive.google.com",
        "docs.google.com",
        "calendar.google.com",
        "meet.google.com",
        "play.google.com",
        "youtube.com",
        "notion.so",
        "zoom.us",
        "evernote.com",
        "slack.com",
        "shiftee.io",
        "open.kakao.com",
        "mail.daum.net",
        "facebook.com",
        "instagram.com",
        "twitter.com",
        "game.kakao.com"
    )
}
