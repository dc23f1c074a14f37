/*
 * A closed set of guide-screen actions; only the share and copy events carry the key text.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

sealed interface E3V2GuideEvent {
    object LearnMoreAboutEncryption : E3V2GuideEvent
    object LearnMoreAboutAuthenticationKey : E3V2GuideEvent
    data class ShareSmsb(val smsb: String) : E3V2GuideEvent
    data class CopySmsb(val smsb: String) : E3V2GuideEvent
    object Back : E3V2GuideEvent
}
