/*
 * Keeps the context, conversation and event handler of one TitleLayer call, so the composition can
 * run TitleLayer again with a new Composer and the same values.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

// Recomposes TitleLayer with the captured arguments.
class ConvoSettingActivityKtExternalSyntheticLambda20(
    val context: Context,
    val conversation: Conversation,
    val convoSettingEvent: ConvoSettingEvent,
    val flags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The lowest bit of the stored flags is set before updateChangedFlags. The changed
        // argument passed to invoke plays no part.
        val updatedFlags = updateChangedFlags(this.flags or 1)
        TitleLayer(this.context, this.conversation, this.convoSettingEvent, composer, updatedFlags)
    }
}
