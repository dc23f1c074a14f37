/*
 * Keeps the arguments of one SettingValueItem call, a Modifier, three texts and enabled, with no
 * click handler, so that invoke can replay that call with a supplied Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Restart lambda that re-invokes SettingValueItem on recomposition. */
internal class SettingValueItemLambda(
    val modifier: Modifier,
    val title: String,
    val value: String,
    val description: String,
    val enabled: Boolean,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // The arguments follow the field order, with the Composer and flags at the end. The
        // incoming Int is ignored, and changed or 1 sets bit 0 before updateChangedFlags.
        SettingItemsKt.SettingValueItem(
            modifier, title, value, description, enabled, composer,
            updateChangedFlags(changed or 1), defaults
        )
    }
}
