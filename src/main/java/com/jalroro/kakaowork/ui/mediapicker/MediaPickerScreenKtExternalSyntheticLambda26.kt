/*
 * Re-invokes ImageItem with the captured values, passing changed with bit 0 set and defaults as
 * stored.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem

class MediaPickerScreenKtExternalSyntheticLambda26(
    val modifier: Modifier,
    val item: MediaItem,
    val flag: Boolean,
    val secondFlag: Boolean,
    val action: () -> Unit,
    val callback: (Any?) -> Unit,
    val thirdFlag: Boolean,
    val label: String,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Argument order must match ImageItem's parameters exactly, since the three Boolean flags
        // could be swapped without any type error.
        ImageItem(
            modifier, item, flag, secondFlag, action, callback, thirdFlag, label, composer,
            updateChangedFlags(changed or 1), defaults,
        )
    }
}
