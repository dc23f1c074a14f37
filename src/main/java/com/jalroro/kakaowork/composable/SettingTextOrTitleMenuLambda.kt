/*
 * Replays SettingText when variant is 0, and TitleMenu for any other variant. The text is stored
 * as a CharSequence so that one field can hold either a String or an AnnotatedString.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.AnnotatedString
import com.jalroro.kakaowork.ui.conversation.message.side.ConvoSideScreenKt

/** Restart lambda shared by SettingText (variant 0) and TitleMenu (any other variant). */
internal class SettingTextOrTitleMenuLambda(
    val text: CharSequence,
    val onClick: () -> Unit,
    val changed: Int,
    val variant: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // Here text must fit the branch. Variant 0 needs a String, and any other variant needs an
        // AnnotatedString. A mismatch makes the as cast throw ClassCastException.
        when (variant) {
            0 -> {
                SettingItemsKt.SettingText(text as String, onClick, composer, updateChangedFlags(changed or 1))
            }
            else -> {
                ConvoSideScreenKt.TitleMenu(
                    text as AnnotatedString, onClick, composer,
                    updateChangedFlags(changed or 1)
                )
            }
        }
    }
}
