/*
 * Captures one MembersCount call so recomposition can rerun it with the same two flags,
 * conversation and actions.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

/** Recompose-scope restart lambda that re-invokes MembersCount with its captured arguments. */
class ConvoAppBarKtExternalSyntheticLambda4(
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val conversation: Conversation,
    val actions: ConvoAppBarActions,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // The composer's Int is dropped; only bit 0 of changed is forced on, so 2 becomes 3 before
        // updateChangedFlags.
        ConvoAppBarKt.MembersCount(firstFlag, secondFlag, conversation, actions, composer, updateChangedFlags(changed or 1))
    }
}
