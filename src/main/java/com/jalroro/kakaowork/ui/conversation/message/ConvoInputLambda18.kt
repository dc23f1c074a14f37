/*
 * Restarts ReplyThumbnail for the captured message, passing the captured flags with the lowest bit
 * set through updateChangedFlags and ignoring the changed argument Compose passes in.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage

/* compiled from: ConvoInput.kt */
class ConvoInputLambda18(val message: BaseMessage, val flags: Int) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = updateChangedFlags(flags or 1)
        ReplyThumbnail(message, composer, updatedFlags)
    }
}
