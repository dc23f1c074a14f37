/*
 * Keeps the arguments of one SettingRoundButton call, with its Modifier, three texts, two resource
 * ids, enabled state and click handler, so that invoke can replay that call with a supplied
 * Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Restart lambda that re-invokes SettingRoundButton on recomposition. */
internal class SettingRoundButtonLambda(
    val modifier: Modifier,
    val title: String,
    val description: String,
    val buttonText: String,
    val iconResId: Int,
    val colorResId: Int,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // The arguments match the field order up to onClick, then the Composer and flags follow.
        // The invoke Int is ignored, and changed or 1 sets bit 0 before updateChangedFlags.
        SettingItemsKt.SettingRoundButton(
            modifier, title, description, buttonText, iconResId, colorResId, enabled, onClick, composer,
            updateChangedFlags(changed or 1), defaults
        )
    }
}
