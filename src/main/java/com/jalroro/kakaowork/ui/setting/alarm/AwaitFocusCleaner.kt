/*
 * Each tap detected in this pointer scope runs the caller's clear callback and then clears focus;
 * the call suspends while taps are being detected.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.awaitFocusCleaner(
    doOnClear: () -> Unit,
    focusManager: FocusManager
) {
    detectTapGestures(
        onTap = {
            doOnClear()
            focusManager.clearFocus()     // focus 해제
        },
    )
}
