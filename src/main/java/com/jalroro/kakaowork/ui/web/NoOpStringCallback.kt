package com.jalroro.kakaowork.ui.web

// Callback that ignores the received string.
class NoOpStringCallback : Function1<String, Unit> {
    /**
     * The value is accepted only to satisfy the callback type.
     */
    override fun invoke(value: String) {
    }
}
