/*
 * Pairs conversation settings with account settings so both travel as one value.
 */
package com.jalroro.kakaowork.domain.model.setting

import com.jalroro.kakaowork.domain.model.conversation.ConvoSetting

data class ConvoAndAccountSetting(
    val convoSetting: ConvoSetting,
    val accountSetting: AccountSetting
)
