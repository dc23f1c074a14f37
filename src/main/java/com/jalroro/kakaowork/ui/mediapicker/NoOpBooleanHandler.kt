package com.jalroro.kakaowork.ui.mediapicker

// Default no-op handler for boolean callbacks.
public final class NoOpBooleanHandler : Function1<Boolean, Unit> {
    /**
     * Ignores the value; true and false both lead to no change.
     */
    override fun invoke(value: Boolean) {
    }
}
