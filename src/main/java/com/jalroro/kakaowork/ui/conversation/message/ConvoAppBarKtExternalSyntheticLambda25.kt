/*
 * Captures one AgitButton call so recomposition can replay it with the same arguments.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Recompose-scope restart lambda that re-invokes AgitButton with its captured arguments. */
class ConvoAppBarKtExternalSyntheticLambda25(
    val flag: Boolean,
    val text: String,
    val actions: ConvoAppBarActions,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // The Int from the composer is ignored; changed gains its lowest bit, so 6 becomes 7,
        // before updateChangedFlags.
        ConvoAppBarKt.AgitButton(flag, text, actions, composer, updateChangedFlags(changed or 1))
    }
}
