/*
 * Re-invokes UserSelectedMedia with the captured modifier, passing changed with bit 0 set, so 2
 * becomes 3.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Holds no defaults value, since UserSelectedMedia takes none.
 */
class MediaPickerScreenKtExternalSyntheticLambda7(
    val modifier: Modifier,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        val updateChangedFlags = updateChangedFlags(changed or 1)
        UserSelectedMedia(modifier, composer, updateChangedFlags)
    }
}
