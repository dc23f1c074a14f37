/*
 * Holds the five loaded conversation settings that ConvoBaseSettingScreen draws; it is built only
 * once every value is non-null.
 */
package com.jalroro.kakaowork.ui.setting.conversation

import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType

internal data class ConvoBaseSettingValues(
    val bgColor: ConvoBgColorType,
    val fontSize: ConvoFontSizeType,
    val enterKeyEnable: Boolean,
    val bigDataEnable: Boolean,
    val replyBySwipeEnable: Boolean
)
