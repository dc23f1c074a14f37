package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

// Creates the initial "false" state remembered by the screen.
public final class FalseStateFactory : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        // Structural equality means writing an equal value again does not invalidate readers.
        return mutableStateOf(false, structuralEqualityPolicy())
    }
}
