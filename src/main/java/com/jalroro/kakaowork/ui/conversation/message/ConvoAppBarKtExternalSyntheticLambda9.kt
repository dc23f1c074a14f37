/*
 * Captures one SpaceBadge call so recomposition can rerun it with the same two flags and
 * conversation.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

/** Recompose-scope restart lambda that re-invokes SpaceBadge with its captured arguments. */
class ConvoAppBarKtExternalSyntheticLambda9(
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val conversation: Conversation,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // Bit 0 of changed is set before updateChangedFlags, so 12 becomes 13; the composer's Int
        // argument is unused.
        ConvoAppBarKt.SpaceBadge(firstFlag, secondFlag, conversation, composer, updateChangedFlags(changed or 1))
    }
}
