/*
 * Keeps the arguments of one GeneralLayer call so that the composable can be invoked again with
 * exactly the same conversation, setting, flags and event.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.setting.ConvoAndAccountSetting

class ConvoSettingActivityLambda29(
    val conversation: Conversation,
    val convoAndAccountSetting: ConvoAndAccountSetting,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val thirdFlag: Boolean,
    val convoSettingEvent: ConvoSettingEvent,
    val changed: Int
) : (Composer, Int) -> Unit {

    /**
     * The Int passed in is ignored; the captured changed value, with its lowest bit set, goes
     * through updateChangedFlags instead.
     */
    override fun invoke(composer: Composer, changedIgnored: Int) {
        ConvoSettingActivityKt.GeneralLayer(
            conversation, convoAndAccountSetting, firstFlag, secondFlag, thirdFlag, convoSettingEvent, composer,
            updateChangedFlags(changed or 1)
        )
    }
}
