package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Recompose-scope restart lambda that re-invokes VoiceChat with its captured arguments. */
class ConvoAppBarKtExternalSyntheticLambda26(
    val changed: Int,
    val value: Long,
    val flag: Boolean
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // Fields are stored as changed, value, flag, but VoiceChat takes flag first and value
        // second; keep this order.
        ConvoAppBarKt.VoiceChat(flag, value, composer, updateChangedFlags(changed or 1))
    }
}
