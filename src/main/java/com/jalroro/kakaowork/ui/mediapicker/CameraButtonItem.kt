/*
 * Wraps the camera button as a lazy-grid item, passing each of its events straight to the picker's
 * event callback.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

private class CameraButtonItem(
    private val event: (MediaPickerEvent) -> Unit
) {
    @Composable
    operator fun LazyGridItemScope.invoke() {
        CameraButton(onEvent = event)
    }
}
