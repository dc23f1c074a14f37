/*
 * Pairs a conversation's settings with the account settings to resolve the effective background
 * color.
 */
package com.jalroro.kakaowork.data.source.remote.model.setting

import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConvoSetting

data class ConvoAndAccountSetting (
    val convoSetting: ConvoSetting,
    val accountSetting: AccountSettingEntity,
) {
    /**
     * A DEFAULT or null conversation color uses the account default; any other color is kept.
     */
    val bgColor =
        if (convoSetting.bgColor == ConvoBgColorType.DEFAULT) {
            accountSetting.defaultBgColor
        } else {
            convoSetting.bgColor?: accountSetting.defaultBgColor
        }
}
