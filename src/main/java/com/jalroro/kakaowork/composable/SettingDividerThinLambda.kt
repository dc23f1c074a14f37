/*
 * Keeps the arguments of one SettingDividerThin call, two Float paddings and a nullable Dp
 * thickness, so that invoke can replay that call with a supplied Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.Dp

/** Restart lambda that re-invokes SettingDividerThin on recomposition. */
internal class SettingDividerThinLambda(
    val startPadding: Float,
    val endPadding: Float,
    val thickness: Dp?,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // A null thickness is passed on as null. The invoke Int is dropped, and changed or 1 sets
        // bit 0 before updateChangedFlags.
        SettingItemsKt.SettingDividerThin_wC3yb_c(
            startPadding, endPadding, thickness, composer, updateChangedFlags(changed or 1),
            defaults
        )
    }
}
