/*
 * Keeps the arguments of one SettingArrowButtonWithImage call so that invoke can replay that call
 * with a supplied Composer; imageResId and the other fields are forwarded as stored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart lambda that re-invokes SettingArrowButtonWithImage on recomposition. */
internal class SettingArrowButtonWithImageLambda(
    val title: String,
    val enabled: Boolean,
    val imageResId: Int,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // The arguments follow the target's parameter order, not the field order. The incoming
        // flags are ignored, and changed or 1 turns 0 into 1 before updateChangedFlags.
        SettingItemsKt.SettingArrowButtonWithImage(
            imageResId, updateChangedFlags(changed or 1), defaults, composer, title,
            onClick, enabled
        )
    }
}
