/*
 * Callbacks the background settings screen fires: change background, go back, apply to all.
 */
package com.jalroro.kakaowork.ui.setting.conversation

import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType

interface ConvoBgSettingEvent {
    fun clickChangeBg()
    fun backPressed()
    fun clickApplyAll(type: ConvoBgColorType)
}
