/*
 * Re-invokes MediaPickerScreen with the captured view model, callback and defaults.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerViewModel

class MediaPickerScreenKtExternalSyntheticLambda5(
    val viewModel: MediaPickerViewModel,
    val callback: (Any?) -> Unit,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Bit 0 is ORed into changed before the call, so 6 becomes 7, while defaults is passed on
        // as stored.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        MediaPickerScreen(viewModel, callback, composer, updateChangedFlags, defaults)
    }
}
