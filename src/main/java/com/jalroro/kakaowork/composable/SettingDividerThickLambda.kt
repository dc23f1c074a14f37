@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart lambda that re-invokes SettingDividerThick on recomposition. */
internal class SettingDividerThickLambda(
    val changed: Int,
    val thickness: Float,
    val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // The runtime's flag argument is ignored. Setting bit 0 of the captured flags makes the
        // restarted body run instead of skipping.
        val updatedFlags = updateChangedFlags(changed or 1)
        SettingItemsKt.SettingDividerThick_kHDZbjc(thickness, composer, updatedFlags, defaults)
    }
}
