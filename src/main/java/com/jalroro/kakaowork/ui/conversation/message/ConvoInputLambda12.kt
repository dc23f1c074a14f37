/*
 * Restarts InputField with eighteen captured arguments in constructor order plus two masks, so the
 * reply model, text, label, flows, keyboard detector, interaction sources and actions stay bound
 * to the same instances across recompositions.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import kotlinx.coroutines.flow.Flow

/* compiled from: ConvoInput.kt */
class ConvoInputLambda12(
    val replyModel: SendViewModel.ReplyModel,
    val text: CharSequence,
    val label: String,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val firstFlow: Flow<*>,
    val secondFlow: Flow<*>,
    val thirdFlag: Boolean,
    val fourthFlag: Boolean,
    val fifthFlag: Boolean,
    val keyboardDetectorManager: KeyboardDetectorManager,
    val sixthFlag: Boolean,
    val seventhFlag: Boolean,
    val firstInteractionSource: MutableInteractionSource,
    val secondInteractionSource: MutableInteractionSource,
    val thirdFlow: Flow<*>,
    val fourthFlow: Flow<*>,
    val actions: ConvoInputActions,
    val flags: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Only flags gets its lowest bit set before updateChangedFlags, while defaults goes
        // through updateChangedFlags as captured; adding or reordering an InputField parameter
        // means changing this argument list and the constructor together.
        InputField(
            replyModel, text, label, firstFlag, secondFlag, firstFlow, secondFlow, thirdFlag, fourthFlag,
            fifthFlag, keyboardDetectorManager, sixthFlag, seventhFlag, firstInteractionSource,
            secondInteractionSource, thirdFlow, fourthFlow, actions, composer,
            updateChangedFlags(flags or 1), updateChangedFlags(defaults)
        )
    }
}
