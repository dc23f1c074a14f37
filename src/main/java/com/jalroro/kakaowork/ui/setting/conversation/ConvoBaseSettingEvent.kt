/*
 * Callbacks the conversation settings screen calls for row clicks, switch toggles with their new
 * state, and back navigation.
 */
package com.jalroro.kakaowork.ui.setting.conversation

internal interface ConvoBaseSettingEvent {
    fun clickFontSize()
    fun clickBackGround()
    fun toggleUseEnter(enable: Boolean)
    fun toggleUseReplyBySwipe(enable: Boolean)
    fun toggleBigDataEnable(enable: Boolean)
    fun backPressed()
}
