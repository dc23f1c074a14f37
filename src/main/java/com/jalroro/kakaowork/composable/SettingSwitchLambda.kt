/*
 * Keeps the arguments of one SettingSwitch call, including its checked state and onCheckedChange
 * callback, so that invoke can replay that call with a supplied Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Restart lambda that re-invokes SettingSwitch on recomposition. */
internal class SettingSwitchLambda(
    val modifier: Modifier,
    val title: String,
    val subTitle: String,
    val caption: String,
    val checked: Boolean,
    val enabled: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // The checked value is the one captured at construction. The Int given to invoke is
        // ignored, and the stored changed gets bit 0 forced (10 becomes 11) before
        // updateChangedFlags.
        SettingItemsKt.SettingSwitch(
            modifier, title, subTitle, caption, checked, enabled, onCheckedChange, composer,
            updateChangedFlags(changed or 1), defaults
        )
    }
}
