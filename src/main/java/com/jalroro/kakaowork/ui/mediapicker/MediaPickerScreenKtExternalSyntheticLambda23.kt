/*
 * Re-invokes MediaPickerSelectedItem with the captured uri, event callback and defaults.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class MediaPickerScreenKtExternalSyntheticLambda23(
    val uri: String,
    val onEvent: (Any?) -> Unit,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Sets bit 0 of changed: 0 becomes 1, and 5 stays 5.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        MediaPickerSelectedItem(uri, onEvent, composer, updateChangedFlags, defaults)
    }
}
