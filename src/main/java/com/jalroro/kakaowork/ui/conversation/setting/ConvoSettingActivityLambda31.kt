/*
 * Re-invokes LeaveContainer with the modifier, conversation, two flags and event stored when this
 * object was built.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

class ConvoSettingActivityLambda31(
    val modifier: Modifier,
    val conversation: Conversation,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val convoSettingEvent: ConvoSettingEvent,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedIgnored: Int) {
        // changed gets bit 0 set and is passed through updateChangedFlags, while defaults is
        // passed unchanged, so every call applies the same default-parameter mask.
        ConvoSettingActivityKt.LeaveContainer(
            modifier, conversation, firstFlag, secondFlag, convoSettingEvent, composer,
            updateChangedFlags(changed or 1), defaults
        )
    }
}
