/*
 * Keeps the context, conversation, five Boolean flags and event handler of one OwnerLayer call, so
 * that call can run again with a new Composer.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

// Recomposes OwnerLayer with the captured arguments.
class ConvoSettingActivityKtExternalSyntheticLambda16(
    val context: Context,
    val conversation: Conversation,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val thirdFlag: Boolean,
    val fourthFlag: Boolean,
    val fifthFlag: Boolean,
    val convoSettingEvent: ConvoSettingEvent,
    val flags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The five Booleans share a type, so their order here must match OwnerLayer's parameters
        // exactly. Swapping any two still compiles but passes the wrong flag.
        OwnerLayer(this.context, this.conversation, this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag, this.fifthFlag, this.convoSettingEvent, composer, updateChangedFlags(this.flags or 1))
    }
}
