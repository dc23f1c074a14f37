/*
 * Keeps the arguments of one SettingArrowButtonWithDesc call so that invoke can repeat that call
 * later with whatever Composer it is given, passing every stored field through unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart lambda that re-invokes SettingArrowButtonWithDesc on recomposition. */
internal class SettingArrowButtonWithDescLambda(
    val changed: Int,
    val defaults: Int,
    val title: String,
    val value: String,
    val description: String,
    val onClick: () -> Unit,
    val enabled: Boolean
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // The Int given to invoke is ignored. The stored changed value gets bit 0 set by or 1 (4
        // becomes 5) before updateChangedFlags adjusts it.
        SettingItemsKt.SettingArrowButtonWithDesc(
            updateChangedFlags(changed or 1), defaults, composer, title, value,
            description, onClick, enabled
        )
    }
}
