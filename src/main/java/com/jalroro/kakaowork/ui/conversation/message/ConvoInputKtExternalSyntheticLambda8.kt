/*
 * Stores every argument of one Buttons call, including the send button state and two interaction
 * sources, so Compose can run Buttons again with the same values on recomposition. On each rerun,
 * changed is reapplied with its lowest bit forced on and changed1 as captured.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendButtonState

// Recomposes Buttons with the arguments it was first called with.
class ConvoInputKtExternalSyntheticLambda8(
    @JvmField val conversation: Conversation?,
    @JvmField val fileUploadRestricted: Boolean?,
    @JvmField val firstFlag: Boolean,
    @JvmField val secondFlag: Boolean,
    @JvmField val thirdFlag: Boolean,
    @JvmField val fourthFlag: Boolean,
    @JvmField val fifthFlag: Boolean,
    @JvmField val sixthFlag: Boolean,
    @JvmField val sendButtonState: SendButtonState,
    @JvmField val seventhFlag: Boolean,
    @JvmField val eighthFlag: Boolean,
    @JvmField val firstInteractionSource: MutableInteractionSource,
    @JvmField val secondInteractionSource: MutableInteractionSource,
    @JvmField val actions: ConvoInputActions,
    @JvmField val changed: Int,
    @JvmField val changed1: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming Int is unused; only the stored masks reach Buttons.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        // Arguments are positional and must match Buttons exactly; the eight plain Boolean flags
        // could be swapped without a compile error.
        Buttons(
            conversation, fileUploadRestricted, firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthFlag,
            sendButtonState, seventhFlag, eighthFlag, firstInteractionSource, secondInteractionSource, actions,
            composer, updateChangedFlags(changed or 1), updateChangedFlags(changed1),
        )
    }
}
