/*
 * Keeps the flags, conversation, actions and changed mask of one MembersCount call so that call
 * can be run again on recomposition.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

/** Recompose-scope restart lambda that re-invokes MembersCount with its captured arguments. */
class ConvoAppBarKtExternalSyntheticLambda7(
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val conversation: Conversation,
    val actions: ConvoAppBarActions,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // Setting bit 0 of changed leaves an odd mask as it is, so 3 stays 3, while 0 becomes 1.
        ConvoAppBarKt.MembersCount(firstFlag, secondFlag, conversation, actions, composer, updateChangedFlags(changed or 1))
    }
}
