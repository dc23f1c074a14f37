/*
 * Re-runs ReplyThumbnail with the captured BaseMessage when its scope is restarted; the flags get
 * bit 0 set and are updated, and the incoming changed value is unused.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage

/* compiled from: ConvoInput.kt */
class ConvoInputLambda19(val message: BaseMessage, val flags: Int) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = updateChangedFlags(flags or 1)
        ReplyThumbnail(message, composer, updatedFlags)
    }
}
