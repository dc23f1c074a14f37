package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

// Centered loading indicator shown while the picker content is loading
val lambda_1: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        // Indeterminate spinner: with no progress value passed, it keeps animating until this
        // composable leaves composition.
        CircularProgressIndicator()
    }
}
