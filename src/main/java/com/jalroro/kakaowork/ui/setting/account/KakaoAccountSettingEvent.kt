/*
 * Connect and Disconnect are the taps the account screen reports.
 */
package com.jalroro.kakaowork.ui.setting.account

sealed interface KakaoAccountSettingEvent {
    object Connect : KakaoAccountSettingEvent
    object Disconnect : KakaoAccountSettingEvent
}
