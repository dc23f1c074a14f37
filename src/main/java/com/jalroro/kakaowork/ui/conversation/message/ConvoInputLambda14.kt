/*
 * Restarts SendButton with the captured button state and click callback, forcing the lowest bit of
 * the captured flags before updateChangedFlags; the changed value passed in by Compose is not
 * used.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendButtonState

/* compiled from: ConvoInput.kt */
class ConvoInputLambda14(
    val state: SendButtonState,
    val onClick: Function0<Unit>,
    val flags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = updateChangedFlags(flags or 1)
        SendButton(state, onClick, composer, updatedFlags)
    }
}
