/*
 * Keeps the arguments of one SettingIconText call, an icon and a color resource id among them, so
 * that invoke can replay that call with a supplied Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart lambda that re-invokes SettingIconText on recomposition. */
internal class SettingIconTextLambda(
    val title: String,
    val iconResId: Int,
    val enabled: Boolean,
    val colorResId: Int,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // The two resource ids lead, ahead of the flags and the Composer. The invoke Int is
        // ignored, and changed or 1 turns 0 into 1 before updateChangedFlags.
        SettingItemsKt.SettingIconText(
            iconResId, colorResId, updateChangedFlags(changed or 1), defaults, composer, title,
            onClick, enabled
        )
    }
}
