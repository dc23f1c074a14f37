/*
 * Stores the arguments of one MembersCount call and replays them, in captured order, when the
 * composer restarts that scope.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

/** Recompose-scope restart lambda that re-invokes MembersCount with its captured arguments. */
class ConvoAppBarKtExternalSyntheticLambda5(
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val conversation: Conversation,
    val actions: ConvoAppBarActions,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // Only the passed composer is used; changed is ORed with 1, so 8 turns into 9, and is then
        // adjusted by updateChangedFlags.
        ConvoAppBarKt.MembersCount(firstFlag, secondFlag, conversation, actions, composer, updateChangedFlags(changed or 1))
    }
}
