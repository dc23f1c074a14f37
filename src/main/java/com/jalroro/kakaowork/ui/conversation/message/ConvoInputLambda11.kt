/*
 * Restarts Reply with the captured reply model and close callback, setting the lowest bit of the
 * captured flags before updateChangedFlags so the call is treated as forced rather than skippable.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel

/* compiled from: ConvoInput.kt */
class ConvoInputLambda11(
    val replyModel: SendViewModel.ReplyModel,
    val onClose: Function0<Unit>,
    val flags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = updateChangedFlags(flags or 1)
        Reply(replyModel, onClose, composer, updatedFlags)
    }
}
