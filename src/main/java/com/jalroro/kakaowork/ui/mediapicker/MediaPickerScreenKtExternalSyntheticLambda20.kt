/*
 * Replays a composable call with the captured function and changed value: kind 0 draws
 * CameraButton, any other kind draws ReplyClose.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.conversation.message.ReplyClose

class MediaPickerScreenKtExternalSyntheticLambda20(
    val function: Function<*>,
    val changed: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            // Kind must match the shape of the stored function: one argument here, none for
            // ReplyClose.
            0 -> CameraButton(function as (Any?) -> Unit, composer, updateChangedFlags(changed or 1))
            else -> ReplyClose(function as () -> Unit, composer, updateChangedFlags(changed or 1))
        }
    }
}
