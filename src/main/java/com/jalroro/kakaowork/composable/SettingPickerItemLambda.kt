/*
 * Keeps the arguments of one SettingPickerItem call, with its selected and enabled states, so that
 * invoke can replay that call with a supplied Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart lambda that re-invokes SettingPickerItem on recomposition. */
internal class SettingPickerItemLambda(
    val title: String,
    val selected: Boolean,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // The stored selected value is replayed as captured, even if it has changed since. Changed
        // or 1 sets bit 0 (8 becomes 9), and ignoredFlags is unused.
        SettingItemsKt.SettingPickerItem(
            title, selected, enabled, onClick, composer, updateChangedFlags(changed or 1),
            defaults
        )
    }
}
