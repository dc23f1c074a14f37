package com.jalroro.kakaowork.ui.web

// No-op callbacks; every variant just returns Unit.
class NeroWebViewExternalSyntheticLambda8(val classId: Int) : Function0<Unit> {

    override fun invoke() {
        // classId never changes the result, so any value is fine, even one out of range.
        when (classId) {
            0 -> Unit
            1 -> Unit
            else -> Unit
        }
    }
}
