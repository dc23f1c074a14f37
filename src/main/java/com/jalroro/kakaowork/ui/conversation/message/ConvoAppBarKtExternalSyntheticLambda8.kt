/*
 * Captures one Title call, with its RowScope receiver passed as the first argument, so
 * recomposition can rerun it unchanged.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

/** Recompose-scope restart lambda that re-invokes Title with its captured arguments. */
class ConvoAppBarKtExternalSyntheticLambda8(
    val scope: RowScope,
    val conversation: Conversation,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // The second Int from the composer is ignored; changed is ORed with 1, so 10 becomes 11,
        // before updateChangedFlags.
        ConvoAppBarKt.Title(scope, conversation, firstFlag, secondFlag, composer, updateChangedFlags(changed or 1))
    }
}
