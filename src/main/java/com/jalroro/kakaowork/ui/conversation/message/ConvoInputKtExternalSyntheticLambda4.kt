/*
 * Holds every argument of one ConvoInput call, including four flows, the keyboard detector, the
 * actions bundle, three change masks and a default mask, so Compose can run the same call again on
 * recomposition. invoke forwards the fields in declared order. Only changed gets its lowest bit
 * forced on; changed1 and changed2 pass through updateChangedFlags as captured, and defaultMask is
 * passed unchanged.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendButtonState
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import kotlinx.coroutines.flow.Flow

// Recomposes ConvoInput with the arguments it was first called with.
class ConvoInputKtExternalSyntheticLambda4(
    @JvmField val conversation: Conversation?,
    @JvmField val fileUploadRestricted: Boolean?,
    @JvmField val text: CharSequence?,
    @JvmField val string: String?,
    @JvmField val replyModel: SendViewModel.ReplyModel?,
    @JvmField val firstFlag: Boolean,
    @JvmField val secondFlag: Boolean,
    @JvmField val firstFlow: Flow<*>,
    @JvmField val secondFlow: Flow<*>,
    @JvmField val thirdFlag: Boolean,
    @JvmField val fourthFlag: Boolean,
    @JvmField val fifthFlag: Boolean,
    @JvmField val sixthFlag: Boolean,
    @JvmField val seventhFlag: Boolean,
    @JvmField val eighthFlag: Boolean,
    @JvmField val sendButtonState: SendButtonState,
    @JvmField val ninthFlag: Boolean,
    @JvmField val tenthFlag: Boolean,
    @JvmField val eleventhFlag: Boolean,
    @JvmField val keyboardDetectorManager: KeyboardDetectorManager?,
    @JvmField val twelfthFlag: Boolean,
    @JvmField val thirteenthFlag: Boolean,
    @JvmField val fourteenthFlag: Boolean,
    @JvmField val thirdFlow: Flow<*>,
    @JvmField val fourthFlow: Flow<*>,
    @JvmField val actions: ConvoInputActions,
    @JvmField val changed: Int,
    @JvmField val changed1: Int,
    @JvmField val changed2: Int,
    @JvmField val defaultMask: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The Int parameter is never read; the masks captured at creation decide what ConvoInput may
     * skip.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        // Arguments are positional and must match ConvoInput's parameter list exactly, because
        // many neighbours share the Boolean or Flow type and a swap would still compile.
        ConvoInput(
            conversation, fileUploadRestricted, text, string, replyModel, firstFlag, secondFlag, firstFlow,
            secondFlow, thirdFlag, fourthFlag, fifthFlag, sixthFlag, seventhFlag, eighthFlag, sendButtonState,
            ninthFlag, tenthFlag, eleventhFlag, keyboardDetectorManager, twelfthFlag, thirteenthFlag,
            fourteenthFlag, thirdFlow, fourthFlow, actions, composer,
            updateChangedFlags(changed or 1), updateChangedFlags(changed1),
            updateChangedFlags(changed2), defaultMask,
        )
    }
}
