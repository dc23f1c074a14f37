/*
 * Maps one argument by kind: kind 1 returns the space id of a ShareableSpaceDto.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.webkit.WebResourceError
import com.jalroro.kakaowork.data.source.remote.model.workboard.ShareableSpaceDto

class MediaPickerScreenKtExternalSyntheticLambda21(val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 and other kinds only check the argument's type, throwing on a mismatch,
                // and return Unit.
                arg as MediaPickerEvent
                Unit
            }
            1 -> (arg as ShareableSpaceDto).space.spaceId
            else -> {
                arg as WebResourceError
                Unit
            }
        }
    }
}
