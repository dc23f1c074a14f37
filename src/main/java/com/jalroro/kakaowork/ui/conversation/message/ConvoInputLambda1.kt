/*
 * Re-invokes CaptureShareContainer with the captured enabled flag and click callback when Compose
 * restarts it, using the captured flags with the lowest bit set and ignoring the incoming changed
 * argument.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/* compiled from: ConvoInput.kt */
class ConvoInputLambda1(
    val enabled: Boolean,
    val onClick: Function0<Unit>,
    val flags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = updateChangedFlags(flags or 1)
        CaptureShareContainer(enabled, onClick, composer, updatedFlags)
    }
}
