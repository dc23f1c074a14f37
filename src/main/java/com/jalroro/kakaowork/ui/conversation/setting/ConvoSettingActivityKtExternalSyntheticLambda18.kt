/*
 * Keeps one LeaveLayer call's conversation, two Booleans, event handler and list, so the call can
 * be repeated with a fresh Composer.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

// Recomposes LeaveLayer with the captured arguments.
class ConvoSettingActivityKtExternalSyntheticLambda18(
    val conversation: Conversation,
    val firstFlag: Boolean,
    val convoSettingEvent: ConvoSettingEvent,
    val list: List<*>,
    val secondFlag: Boolean,
    val flags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // firstFlag and secondFlag go in different positions, the second and fifth. The flags are
        // changed with the lowest bit set before they are passed on.
        LeaveLayer(this.conversation, this.firstFlag, this.convoSettingEvent, this.list, this.secondFlag, composer, updateChangedFlags(this.flags or 1))
    }
}
