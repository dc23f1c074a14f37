/*
 * Keeps the arguments of one SettingArrowButtonWithText call so that invoke can replay that call
 * with a supplied Composer; all stored fields are forwarded untouched.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart lambda that re-invokes SettingArrowButtonWithText on recomposition. */
internal class SettingArrowButtonWithTextLambda(
    val changed: Int,
    val defaults: Int,
    val title: String,
    val value: String,
    val description: String,
    val onClick: () -> Unit,
    val enabled: Boolean
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // The arguments are positional, so this list, not the field order, must match the target.
        // Changed or 1 forces bit 0 (6 becomes 7), and ignoredFlags is unused.
        SettingItemsKt.SettingArrowButtonWithText(
            updateChangedFlags(changed or 1), defaults, composer, title, value,
            description, onClick, enabled
        )
    }
}
