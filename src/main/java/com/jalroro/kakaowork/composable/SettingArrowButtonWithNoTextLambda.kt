/*
 * Keeps the arguments of one SettingArrowButtonWithNoText call, including the isNew and
 * showDivider switches, so that invoke can replay that call with a supplied Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart lambda that re-invokes SettingArrowButtonWithNoText on recomposition. */
internal class SettingArrowButtonWithNoTextLambda(
    val title: String,
    val isNew: Boolean,
    val subTitle: String,
    val enabled: Boolean,
    val showDivider: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // The Composer goes in just before the flag pair. The invoke Int is ignored, and the
        // stored changed gets bit 0 forced (2 becomes 3) before updateChangedFlags.
        SettingItemsKt.SettingArrowButtonWithNoText(
            title, isNew, subTitle, enabled, showDivider, onClick, composer,
            updateChangedFlags(changed or 1), defaults
        )
    }
}
