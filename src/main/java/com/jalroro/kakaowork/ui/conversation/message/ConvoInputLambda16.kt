/*
 * Restarts Button with the two booleans, four integers, interaction source and click callback
 * captured at the original call.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/* compiled from: ConvoInput.kt */
class ConvoInputLambda16(
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val firstValue: Int,
    val secondValue: Int,
    val thirdValue: Int,
    val fourthValue: Int,
    val interactionSource: MutableInteractionSource,
    val onClick: Function0<Unit>,
    val flags: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Only flags gets the forced lowest bit and goes through updateChangedFlags; defaults is
        // forwarded exactly as captured.
        Button(
            firstFlag, secondFlag, firstValue, secondValue, thirdValue, fourthValue, interactionSource, onClick,
            composer, updateChangedFlags(flags or 1), defaults
        )
    }
}
