package com.jalroro.kakaowork.ui.mediapicker

class MediaPickerScreenKtExternalSyntheticLambda24(val kind: Int) : () -> Unit {
    // Every variant is a no-op callback.
    override fun invoke() {
    }
}
