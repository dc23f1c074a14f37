/*
 * Captures every argument of one ConvoAppBar call, including the composer masks, so recomposition
 * can rerun it with the same values in the same order.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

/** Recompose-scope restart lambda that re-invokes ConvoAppBar with its captured arguments. */
class ConvoAppBarKtExternalSyntheticLambda3(
    val conversation: Conversation,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val thirdFlag: Boolean,
    val value: Long,
    val fourthFlag: Boolean,
    val fifthFlag: Boolean,
    val sixthFlag: Boolean,
    val seventhFlag: Boolean,
    val actions: ConvoAppBarActions,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // changed gets its lowest bit set and goes through updateChangedFlags, while defaults is
        // passed on as captured; for example, changed 4 becomes 5.
        ConvoAppBarKt.ConvoAppBar(conversation, firstFlag, secondFlag, thirdFlag, value, fourthFlag, fifthFlag, sixthFlag, seventhFlag, actions, composer, updateChangedFlags(changed or 1), defaults)
    }
}
