/*
 * Accepts one argument and only checks its type by kind.
 */
package com.jalroro.kakaowork.ui.mediapicker

class MediaPickerScreenKtExternalSyntheticLambda25(val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            // A non-Boolean argument throws here.
            0 -> arg as Boolean
            else -> arg as String?
        }
    }
}
