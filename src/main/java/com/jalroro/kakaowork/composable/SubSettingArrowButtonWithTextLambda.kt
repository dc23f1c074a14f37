/*
 * Keeps the arguments of one SubSettingArrowButtonWithText call so that invoke can replay that
 * call with a supplied Composer; its fields match the SettingArrowButtonWithText lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart lambda that re-invokes SubSettingArrowButtonWithText on recomposition. */
internal class SubSettingArrowButtonWithTextLambda(
    val changed: Int,
    val defaults: Int,
    val title: String,
    val value: String,
    val description: String,
    val onClick: () -> Unit,
    val enabled: Boolean
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // The flags, defaults and Composer lead, ahead of the texts. The invoke Int is unused, and
        // changed or 1 turns 12 into 13 before updateChangedFlags.
        SettingItemsKt.SubSettingArrowButtonWithText(
            updateChangedFlags(changed or 1), defaults, composer, title,
            value, description, onClick, enabled
        )
    }
}
